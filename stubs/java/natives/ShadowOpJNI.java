// Stand-in for the app's native engine (libmini.so) behind com.opera.android.op.OpJNI: a
// Robolectric shadow that implements OpJNI's native methods, and nothing else, in Java. The
// engine's objects are Java objects (bookmark model, speed dial, sync, suggestions, URLs, data
// buffers) found through the addresses the SWIG wrappers hold (see Handles); natives whose native
// side does nothing here (ownership changes, the base-class halves of director methods) are left
// to Robolectric, which gives them their default value.
package natives;

import android.content.Context;
import android.graphics.Bitmap;

import com.opera.android.op.BookmarkModel;
import com.opera.android.op.BookmarkModelObserver;
import com.opera.android.op.BookmarkNode;
import com.opera.android.op.Favorite;
import com.opera.android.op.Favorites;
import com.opera.android.op.FavoritesObserver;
import com.opera.android.op.Folder;
import com.opera.android.op.GURL;
import com.opera.android.op.NativeBitmap;
import com.opera.android.op.NativeBreakpadReporter;
import com.opera.android.op.NativeData;
import com.opera.android.op.OpArguments;
import com.opera.android.op.OpCallable;
import com.opera.android.op.OpCallback;
import com.opera.android.op.OpJNI;
import com.opera.android.op.OpSuggestionArguments;
import com.opera.android.op.OpSuggestionManager;
import com.opera.android.op.OpSuggestionProvider;
import com.opera.android.op.OpURLColorTable;
import com.opera.android.op.Pickle;
import com.opera.android.op.SavedPage;
import com.opera.android.op.SuggestionItem;
import com.opera.android.op.SuggestionItemList;
import com.opera.android.op.SuggestionProvider;
import com.opera.android.op.Sync;
import com.opera.android.op.SyncObserver;
import com.opera.android.op.SyncedTabData;
import com.opera.android.op.Time;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;

import unnamed.AppContext;
import unnamed.NativeBridge2;

@Implements(OpJNI.class)
public class ShadowOpJNI {
    private static SyncService sync;
    private static SpeedDial speedDial;
    private static Suggestions.Manager suggestionManager;
    private static Suggestions.Manager emptySuggestionManager;
    /** The folder Mini.initBreakpad named, where the crash reporter writes its minidumps. */
    private static File dumpDir;

    /** Forgets the engine's state between tests, as a new process would. */
    @Resetter
    public static void reset() {
        sync = null;
        speedDial = null;
        suggestionManager = null;
        emptySuggestionManager = null;
        dumpDir = null;
        Handles.reset();
        Engine.reset();
    }

    private static synchronized SyncService sync() {
        if (sync == null) {
            sync = new SyncService();
        }
        return sync;
    }

    private static synchronized SpeedDial speedDial() {
        if (speedDial == null) {
            speedDial = new SpeedDial();
        }
        return speedDial;
    }

    private static BookmarkStore model(long address) {
        return Handles.get(address, BookmarkStore.class);
    }

    private static BookmarkStore.Node node(long address) {
        return BookmarkStore.node(address);
    }

    private static Url url(long address) {
        return Handles.get(address, Url.class);
    }

    private static String spec(long address) {
        Url url = url(address);
        return url == null ? "" : url.input;
    }

    private static long address(Native object) {
        return object == null ? 0 : object.ptr;
    }

    private static void free(long address) {
        Native object = Handles.get(address, Native.class);
        if (object != null) {
            object.free();
        }
    }

    private static Suggestions.Item item(long address) {
        return Handles.get(address, Suggestions.Item.class);
    }

    private static Suggestions.ItemList list(long address) {
        return Handles.get(address, Suggestions.ItemList.class);
    }

    @Implementation
    protected static long GetBookmarkNodeByID(long jarg1, BookmarkModel jarg1_, long jarg2) {
        return address(model(jarg1).byId(jarg2));
    }

    @Implementation
    protected static long OperaBookmarkUtils_GetSharedNode(long jarg1, BookmarkModel jarg1_) {
        // The local model has no shared folder.
        return 0;
    }

    @Implementation
    protected static long OperaBookmarkUtils_GetUnsortedNode(long jarg1, BookmarkModel jarg1_) {
        return model(jarg1).other.ptr;
    }

    @Implementation
    protected static long OperaBookmarkUtils_GetUserRootNode(long jarg1, BookmarkModel jarg1_) {
        return model(jarg1).mobile.ptr;
    }

    @Implementation
    protected static long BookmarkModel_AddFolder(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, int jarg3, String jarg4) {
        return address(model(jarg1).add(node(jarg2), jarg3, jarg4, null, true));
    }

    @Implementation
    protected static long BookmarkModel_AddURL(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, int jarg3, String jarg4, long jarg5, GURL jarg5_) {
        return address(model(jarg1).add(node(jarg2), jarg3, jarg4, spec(jarg5), false));
    }

    @Implementation
    protected static void BookmarkModel_Remove(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, int jarg3) {
        model(jarg1).remove(node(jarg2), jarg3);
    }

    @Implementation
    protected static void BookmarkModel_Move(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, long jarg3, BookmarkNode jarg3_, int jarg4) {
        model(jarg1).move(node(jarg2), node(jarg3), jarg4);
    }

    @Implementation
    protected static void BookmarkModel_SetTitle(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, String jarg3) {
        model(jarg1).setTitle(node(jarg2), jarg3);
    }

    @Implementation
    protected static void BookmarkModel_SetURL(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, long jarg3, GURL jarg3_) {
        model(jarg1).setUrl(node(jarg2), spec(jarg3));
    }

    @Implementation
    protected static void BookmarkModel_CommitPendingChanges(long jarg1, BookmarkModel jarg1_) {
        model(jarg1).save();
    }

    @Implementation
    protected static long BookmarkModel_root_node(long jarg1, BookmarkModel jarg1_) {
        return model(jarg1).root.ptr;
    }

    @Implementation
    protected static long BookmarkModel_bookmark_bar_node(long jarg1, BookmarkModel jarg1_) {
        return model(jarg1).bar.ptr;
    }

    @Implementation
    protected static long BookmarkModel_other_node(long jarg1, BookmarkModel jarg1_) {
        return model(jarg1).other.ptr;
    }

    @Implementation
    protected static long BookmarkModel_mobile_node(long jarg1, BookmarkModel jarg1_) {
        return model(jarg1).mobile.ptr;
    }

    @Implementation
    protected static void BookmarkModel_AddObserver(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkModelObserver jarg2_) {
        model(jarg1).addObserver(Handles.get(jarg2, Director.class));
    }

    @Implementation
    protected static void BookmarkModel_RemoveObserver(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkModelObserver jarg2_) {
        model(jarg1).removeObserver(Handles.get(jarg2, Director.class));
    }

    @Implementation
    protected static boolean BookmarkModel_loaded(long jarg1, BookmarkModel jarg1_) {
        return model(jarg1).isLoaded();
    }

    @Implementation
    protected static boolean BookmarkNode_is_folder(long jarg1, BookmarkNode jarg1_) {
        return node(jarg1).folder;
    }

    @Implementation
    protected static boolean BookmarkNode_is_url(long jarg1, BookmarkNode jarg1_) {
        return !node(jarg1).folder;
    }

    @Implementation
    protected static boolean BookmarkNode_is_root(long jarg1, BookmarkNode jarg1_) {
        return node(jarg1).parent == null;
    }

    @Implementation
    protected static long BookmarkNode_url(long jarg1, BookmarkNode jarg1_) {
        return node(jarg1).url.ptr;
    }

    @Implementation
    protected static String BookmarkNode_GetTitle(long jarg1, BookmarkNode jarg1_) {
        return node(jarg1).title;
    }

    @Implementation
    protected static long BookmarkNode_date_folder_modified(long jarg1, BookmarkNode jarg1_) {
        return node(jarg1).modified.ptr;
    }

    @Implementation
    protected static long BookmarkNode_id(long jarg1, BookmarkNode jarg1_) {
        return node(jarg1).id;
    }

    @Implementation
    protected static boolean BookmarkNode_HasAncestor(long jarg1, BookmarkNode jarg1_, long jarg2, BookmarkNode jarg2_) {
        return node(jarg1).hasAncestor(node(jarg2));
    }

    @Implementation
    protected static int BookmarkNode_GetTotalNodeCount(long jarg1, BookmarkNode jarg1_) {
        return node(jarg1).totalCount();
    }

    @Implementation
    protected static int BookmarkNode_child_count(long jarg1, BookmarkNode jarg1_) {
        return node(jarg1).children.size();
    }

    @Implementation
    protected static boolean BookmarkNode_empty(long jarg1, BookmarkNode jarg1_) {
        return node(jarg1).children.isEmpty();
    }

    @Implementation
    protected static long BookmarkNode_GetChild(long jarg1, BookmarkNode jarg1_, int jarg2) {
        BookmarkStore.Node node = node(jarg1);
        return jarg2 >= 0 && jarg2 < node.children.size() ? node.children.get(jarg2).ptr : 0;
    }

    @Implementation
    protected static int BookmarkNode_GetIndexOf(long jarg1, BookmarkNode jarg1_, long jarg2, BookmarkNode jarg2_) {
        return node(jarg1).children.indexOf(node(jarg2));
    }

    @Implementation
    protected static long BookmarkNode_parent(long jarg1, BookmarkNode jarg1_) {
        return address(node(jarg1).parent);
    }

    @Implementation
    protected static void delete_BookmarkModelObserver(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_BookmarkModelObserver() {
        return new Director().ptr;
    }

    @Implementation
    protected static void delete_GURL(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_GURL(String jarg1) {
        return new Url(jarg1).ptr;
    }

    @Implementation
    protected static boolean GURL_is_empty(long jarg1, GURL jarg1_) {
        return url(jarg1).input.isEmpty();
    }

    @Implementation
    protected static boolean GURL_is_valid(long jarg1, GURL jarg1_) {
        return url(jarg1).valid;
    }

    @Implementation
    protected static String GURL_host(long jarg1, GURL jarg1_) {
        return url(jarg1).host;
    }

    @Implementation
    protected static String GURL_spec(long jarg1, GURL jarg1_) {
        return url(jarg1).spec;
    }

    @Implementation
    protected static long new_Time() {
        return new TimeValue().ptr;
    }

    @Implementation
    protected static long Time_ToJavaTime(long jarg1, Time jarg1_) {
        return Handles.get(jarg1, TimeValue.class).millis;
    }

    @Implementation
    protected static void delete_Time(long jarg1) {
        free(jarg1);
    }

    /**
     * SWIG's director_connect also passes an ownership flag and a weak-reference flag (jarg3,
     * jarg4). Director.connect is not given them, so they have no effect here.
     */
    @Implementation
    protected static void BookmarkModelObserver_director_connect(BookmarkModelObserver jarg1, long jarg2, boolean jarg3, boolean jarg4) {
        Director.connect(jarg1, jarg2);
    }

    @Implementation
    protected static void delete_NativeData(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_NativeData(byte[] jarg1) {
        return new Buffers.Bytes(jarg1).ptr;
    }

    @Implementation
    protected static void NativeData_GetBytes(long jarg1, NativeData jarg1_, byte[] jarg2) {
        byte[] data = Handles.get(jarg1, Buffers.Bytes.class).data;
        System.arraycopy(data, 0, jarg2, 0, Math.min(data.length, jarg2.length));
    }

    @Implementation
    protected static long NativeData_size(long jarg1, NativeData jarg1_) {
        return Handles.get(jarg1, Buffers.Bytes.class).data.length;
    }

    @Implementation
    protected static void delete_OpArguments(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_OpArguments() {
        return new Suggestions.Arguments().ptr;
    }

    @Implementation
    protected static void delete_OpCallback(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_OpCallback() {
        return new Director().ptr;
    }

    @Implementation
    protected static void OpCallable_Run(long jarg1, OpCallable jarg1_, OpArguments jarg2) {
        Suggestions.Callable callable = Handles.get(jarg1, Suggestions.Callable.class);
        if (callable.callback != null) {
            OpJNI.SwigDirector_OpCallback_Run(callable.callback, jarg2);
        }
    }

    @Implementation
    protected static long OpCallable_SWIGUpcast(long jarg1) {
        return jarg1;
    }

    @Implementation
    protected static void delete_OpCallable(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_OpCallable(OpCallback jarg1) {
        return new Suggestions.Callable(jarg1).ptr;
    }

    @Implementation
    protected static void OpCallback_director_connect(OpCallback jarg1, long jarg2, boolean jarg3, boolean jarg4) {
        Director.connect(jarg1, jarg2);
    }

    @Implementation
    protected static void delete_NativeBitmap(long jarg1) {
        Buffers.NativeBitmap bitmap = Handles.get(jarg1, Buffers.NativeBitmap.class);
        if (bitmap != null) {
            bitmap.reset();
            bitmap.free();
        }
    }

    @Implementation
    protected static long NativeBitmap_Create(Object jarg1) {
        Bitmap bitmap = (Bitmap) jarg1;
        if (bitmap == null || bitmap.isRecycled() || bitmap.getConfig() == null) {
            return 0;
        }
        Buffers.NativeBitmap copy = new Buffers.NativeBitmap(bitmap);
        return copy.bitmap == null ? 0 : copy.ptr;
    }

    @Implementation
    protected static boolean NativeBitmap_Copy(long jarg1, NativeBitmap jarg1_, Object jarg2) {
        return Handles.get(jarg1, Buffers.NativeBitmap.class).copyTo((Bitmap) jarg2);
    }

    @Implementation
    protected static boolean NativeBitmap_ScaleAndCopy(long jarg1, NativeBitmap jarg1_, Object jarg2) {
        return Handles.get(jarg1, Buffers.NativeBitmap.class).scaleTo((Bitmap) jarg2);
    }

    @Implementation
    protected static void NativeBitmap_Reset(long jarg1, NativeBitmap jarg1_) {
        Handles.get(jarg1, Buffers.NativeBitmap.class).reset();
    }

    @Implementation
    protected static int NativeBitmap_width(long jarg1, NativeBitmap jarg1_) {
        Bitmap bitmap = Handles.get(jarg1, Buffers.NativeBitmap.class).bitmap;
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Implementation
    protected static int NativeBitmap_height(long jarg1, NativeBitmap jarg1_) {
        Bitmap bitmap = Handles.get(jarg1, Buffers.NativeBitmap.class).bitmap;
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Implementation
    protected static int NativeBitmap_format(long jarg1, NativeBitmap jarg1_) {
        return Handles.get(jarg1, Buffers.NativeBitmap.class).format();
    }

    @Implementation
    protected static long Favorite_id(long jarg1, Favorite jarg1_) {
        return SpeedDial.fav(jarg1).id;
    }

    @Implementation
    protected static long Favorite_parent(long jarg1, Favorite jarg1_) {
        SpeedDial.Folder parent = SpeedDial.fav(jarg1).parent;
        return parent == null ? 0 : parent.id;
    }

    @Implementation
    protected static long Favorite_url(long jarg1, Favorite jarg1_) {
        return SpeedDial.fav(jarg1).url.ptr;
    }

    @Implementation
    protected static String Favorite_title(long jarg1, Favorite jarg1_) {
        return SpeedDial.fav(jarg1).title;
    }

    @Implementation
    protected static String Favorite_thumbnail_path(long jarg1, Favorite jarg1_) {
        // No page captures here, so no favorite has a thumbnail: the app shows its fallback icon.
        return null;
    }

    @Implementation
    protected static void Favorite_SetTitle(long jarg1, Favorite jarg1_, String jarg2) {
        speedDial().setTitle(SpeedDial.fav(jarg1), jarg2);
    }

    @Implementation
    protected static void Favorite_SetURL(long jarg1, Favorite jarg1_, long jarg2, GURL jarg2_) {
        speedDial().setUrl(SpeedDial.fav(jarg1), spec(jarg2));
    }

    @Implementation
    protected static boolean Favorite_CanChangeTitle(long jarg1, Favorite jarg1_) {
        SpeedDial.Fav fav = SpeedDial.fav(jarg1);
        return !SpeedDial.isSpecial(fav);
    }

    @Implementation
    protected static boolean Favorite_CanChangeParent(long jarg1, Favorite jarg1_) {
        return speedDial().canChangeParent(SpeedDial.fav(jarg1));
    }

    @Implementation
    protected static boolean Favorite_CanTransformToFolder(long jarg1, Favorite jarg1_) {
        return speedDial().canTransformToFolder(SpeedDial.fav(jarg1));
    }

    @Implementation
    protected static boolean Favorite_HasAncestor(long jarg1, Favorite jarg1_, long jarg2) {
        SpeedDial.Fav ancestor = speedDial().byId(jarg2);
        return ancestor != null && SpeedDial.fav(jarg1).hasAncestor(ancestor);
    }

    @Implementation
    protected static boolean Favorite_IsFolder(long jarg1, Favorite jarg1_) {
        return SpeedDial.fav(jarg1) instanceof SpeedDial.Folder;
    }

    @Implementation
    protected static boolean Favorite_IsSavedPage(long jarg1, Favorite jarg1_) {
        return SpeedDial.fav(jarg1) instanceof SpeedDial.Page;
    }

    @Implementation
    protected static boolean Favorite_CPtrIsFolder(long jarg1) {
        return SpeedDial.fav(jarg1) instanceof SpeedDial.Folder;
    }

    @Implementation
    protected static boolean Favorite_CPtrIsSavedPage(long jarg1) {
        return SpeedDial.fav(jarg1) instanceof SpeedDial.Page;
    }

    @Implementation
    protected static void Folder_AddAll(long jarg1, Folder jarg1_, long jarg2, Folder jarg2_) {
        speedDial().addAll(SpeedDial.folder(jarg1), SpeedDial.folder(jarg2));
    }

    @Implementation
    protected static void Folder_Add__SWIG_0(long jarg1, Folder jarg1_, long jarg2, Favorite jarg2_) {
        speedDial().move(SpeedDial.fav(jarg2), SpeedDial.folder(jarg1), -1);
    }

    @Implementation
    protected static void Folder_Add__SWIG_1(long jarg1, Folder jarg1_, int jarg2, long jarg3, Favorite jarg3_) {
        speedDial().move(SpeedDial.fav(jarg3), SpeedDial.folder(jarg1), jarg2);
    }

    @Implementation
    protected static long Folder_Child(long jarg1, Folder jarg1_, int jarg2) {
        SpeedDial.Folder folder = SpeedDial.folder(jarg1);
        return jarg2 >= 0 && jarg2 < folder.children.size() ? folder.children.get(jarg2).ptr : 0;
    }

    @Implementation
    protected static long Folder_IndexOf__SWIG_0(long jarg1, Folder jarg1_, long jarg2, Favorite jarg2_) {
        return SpeedDial.folder(jarg1).children.indexOf(SpeedDial.fav(jarg2));
    }

    @Implementation
    protected static long Folder_last_modified(long jarg1, Folder jarg1_) {
        return SpeedDial.folder(jarg1).modified.ptr;
    }

    @Implementation
    protected static boolean Folder_CanTakeMoreChildren(long jarg1, Folder jarg1_) {
        return speedDial().canTakeMoreChildren(SpeedDial.folder(jarg1));
    }

    @Implementation
    protected static int Folder_Size(long jarg1, Folder jarg1_) {
        return SpeedDial.folder(jarg1).children.size();
    }

    @Implementation
    protected static long Folder_IndexOf__SWIG_1(long jarg1, Folder jarg1_, long jarg2) {
        return SpeedDial.folder(jarg1).children.indexOf(SpeedDial.fav(jarg2));
    }

    @Implementation
    protected static void SavedPage_SetFile(long jarg1, SavedPage jarg1_, String jarg2) {
        Handles.get(jarg1, SpeedDial.Page.class).file = jarg2 == null ? "" : jarg2;
    }

    @Implementation
    protected static String SavedPage_file(long jarg1, SavedPage jarg1_) {
        return Handles.get(jarg1, SpeedDial.Page.class).file;
    }

    @Implementation
    protected static long SavedPage_SWIGUpcast(long jarg1) {
        return jarg1;
    }

    @Implementation
    protected static long Folder_SWIGUpcast(long jarg1) {
        return jarg1;
    }

    @Implementation
    protected static long Favorites_instance() {
        return speedDial().ptr;
    }

    @Implementation
    protected static long Favorites_CreateFavorite(long jarg1, Favorites jarg1_, long jarg2, Folder jarg2_, int jarg3, String jarg4, long jarg5, GURL jarg5_) {
        return address(speedDial().createFavorite(SpeedDial.folder(jarg2), jarg3, jarg4, spec(jarg5)));
    }

    @Implementation
    protected static long Favorites_CreateSavedPage(long jarg1, Favorites jarg1_, String jarg2, long jarg3, GURL jarg3_, String jarg4) {
        return address(speedDial().createSavedPage(jarg2, spec(jarg3), jarg4));
    }

    @Implementation
    protected static long Favorites_CreateFolder__SWIG_0(long jarg1, Favorites jarg1_, int jarg2, String jarg3) {
        return speedDial().createFolder(jarg2, jarg3).ptr;
    }

    @Implementation
    protected static long Favorites_CreateFolder__SWIG_1(long jarg1, Favorites jarg1_, int jarg2, String jarg3, int jarg4) {
        return speedDial().createFolder(jarg2, jarg3).ptr;
    }

    @Implementation
    protected static void Favorites_Flush(long jarg1, Favorites jarg1_) {
        speedDial().flush();
    }

    @Implementation
    protected static void Favorites_Remove(long jarg1, Favorites jarg1_, long jarg2) {
        speedDial().remove(jarg2);
    }

    @Implementation
    protected static long Favorites_bookmarks_folder(long jarg1, Favorites jarg1_) {
        return address(speedDial().bookmarks);
    }

    @Implementation
    protected static long Favorites_feeds(long jarg1, Favorites jarg1_) {
        return address(speedDial().feeds);
    }

    @Implementation
    protected static long Favorites_saved_pages(long jarg1, Favorites jarg1_) {
        return address(speedDial().savedPages);
    }

    @Implementation
    protected static long Favorites_local_root(long jarg1, Favorites jarg1_) {
        return speedDial().localRoot.ptr;
    }

    @Implementation
    protected static long Favorites_devices_root(long jarg1, Favorites jarg1_) {
        return speedDial().devicesRoot.ptr;
    }

    @Implementation
    protected static void Favorites_SetFeedsEnabled(long jarg1, Favorites jarg1_, boolean jarg2) {
        speedDial().setFeedsEnabled(jarg2);
    }

    @Implementation
    protected static long Favorites_CreateFavoriteSuggestionProvider(long jarg1, Favorites jarg1_) {
        return new Suggestions.FavoriteProvider(speedDial()).ptr;
    }

    @Implementation
    protected static void Favorites_AddObserver(long jarg1, Favorites jarg1_, long jarg2, FavoritesObserver jarg2_) {
        speedDial().addObserver(Handles.get(jarg2, Director.class));
    }

    @Implementation
    protected static long Favorites_GetFavorite(long jarg1, Favorites jarg1_, long jarg2) {
        return address(speedDial().byId(jarg2));
    }

    @Implementation
    protected static boolean Favorites_IsLoaded(long jarg1, Favorites jarg1_) {
        return speedDial().isLoaded();
    }

    @Implementation
    protected static boolean Favorites_IsReady(long jarg1, Favorites jarg1_) {
        return speedDial().isLoaded();
    }

    @Implementation
    protected static boolean Favorites_IsLocal(long jarg1, Favorites jarg1_, long jarg2) {
        return speedDial().isLocal(jarg2);
    }

    @Implementation
    protected static void Favorites_SetBookmarksFolderTitle(long jarg1, Favorites jarg1_, String jarg2) {
        speedDial().setSpecialTitle(SpeedDial.BOOKMARKS, jarg2);
    }

    @Implementation
    protected static void Favorites_SetSavedPagesTitle(long jarg1, Favorites jarg1_, String jarg2) {
        speedDial().setSpecialTitle(SpeedDial.SAVED_PAGES, jarg2);
    }

    @Implementation
    protected static void Favorites_SetFeedsTitle(long jarg1, Favorites jarg1_, String jarg2) {
        speedDial().setSpecialTitle(SpeedDial.FEEDS, jarg2);
    }

    @Implementation
    protected static void Favorites_SetBaseDirectory(long jarg1, Favorites jarg1_, String jarg2) {
        speedDial().setBaseDirectory(jarg2);
    }

    @Implementation
    protected static void Favorites_SetSavedPageDirectory(long jarg1, Favorites jarg1_, String jarg2) {
        speedDial().setSavedPageDirectory(jarg2);
    }

    /**
     * The int argument is Chromium's private-registry filter for SameDomainOrHost. It is ignored
     * here, so both filter values give the same answer.
     */
    @Implementation
    protected static boolean SameDomainOrHost(long jarg1, GURL jarg1_, long jarg2, GURL jarg2_, int jarg3) {
        return Buffers.sameDomainOrHost(url(jarg1), url(jarg2));
    }

    @Implementation
    protected static boolean Pickle_WriteBool(long jarg1, Pickle jarg1_, boolean jarg2) {
        return Handles.get(jarg1, Buffers.Pickle.class).writeInt(jarg2 ? 1 : 0);
    }

    @Implementation
    protected static boolean Pickle_WriteInt(long jarg1, Pickle jarg1_, int jarg2) {
        return Handles.get(jarg1, Buffers.Pickle.class).writeInt(jarg2);
    }

    @Implementation
    protected static boolean Pickle_WriteInt64(long jarg1, Pickle jarg1_, long jarg2) {
        return Handles.get(jarg1, Buffers.Pickle.class).writeInt64(jarg2);
    }

    @Implementation
    protected static boolean Pickle_WriteUInt32(long jarg1, Pickle jarg1_, long jarg2) {
        return Handles.get(jarg1, Buffers.Pickle.class).writeInt((int) jarg2);
    }

    @Implementation
    protected static boolean Pickle_WriteString(long jarg1, Pickle jarg1_, String jarg2) {
        return Handles.get(jarg1, Buffers.Pickle.class).writeString(jarg2);
    }

    @Implementation
    protected static boolean Pickle_WriteString16(long jarg1, Pickle jarg1_, String jarg2) {
        return Handles.get(jarg1, Buffers.Pickle.class).writeString16(jarg2);
    }

    @Implementation
    protected static byte[] Pickle_data(long jarg1, Pickle jarg1_) {
        return Handles.get(jarg1, Buffers.Pickle.class).data();
    }

    @Implementation
    protected static void delete_Pickle(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_Pickle() {
        return new Buffers.Pickle().ptr;
    }

    @Implementation
    protected static void delete_OpURLColorTable_ColorResult(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static void OpURLColorTable_ColorResult_background_color_set(long jarg1, OpURLColorTable.ColorResult jarg1_, long jarg2) {
        Handles.get(jarg1, Buffers.ColorResult.class).background = jarg2 & 0xFFFFFFFFL;
    }

    @Implementation
    protected static long OpURLColorTable_ColorResult_background_color_get(long jarg1, OpURLColorTable.ColorResult jarg1_) {
        return Handles.get(jarg1, Buffers.ColorResult.class).background;
    }

    @Implementation
    protected static void OpURLColorTable_ColorResult_foreground_color_set(long jarg1, OpURLColorTable.ColorResult jarg1_, long jarg2) {
        Handles.get(jarg1, Buffers.ColorResult.class).foreground = jarg2 & 0xFFFFFFFFL;
    }

    @Implementation
    protected static long OpURLColorTable_ColorResult_foreground_color_get(long jarg1, OpURLColorTable.ColorResult jarg1_) {
        return Handles.get(jarg1, Buffers.ColorResult.class).foreground;
    }

    @Implementation
    protected static long new_OpURLColorTable_ColorResult() {
        return new Buffers.ColorResult().ptr;
    }

    @Implementation
    protected static long new_OpURLColorTable(byte[] jarg1, int jarg2) {
        // Colours are computed from each host, so the table only keeps the data handed in.
        return new Buffers.Bytes(jarg1).ptr;
    }

    @Implementation
    protected static long OpURLColorTable_LookupColorForUrl(long jarg1, OpURLColorTable jarg1_, long jarg2, GURL jarg2_) {
        return Buffers.colorFor(url(jarg2)).ptr;
    }

    @Implementation
    protected static void delete_NativeBreakpadReporter(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static void NativeBreakpadReporter_director_connect(NativeBreakpadReporter jarg1, long jarg2, boolean jarg3, boolean jarg4) {
        Director.connect(jarg1, jarg2);
    }

    @Implementation
    protected static long new_NativeBreakpadReporter() {
        // Connected like any director, but never called: the stand-in engine writes no dumps.
        return new Director().ptr;
    }

    @Implementation
    protected static void InitOpSuggestionProvider(long jarg1, OpSuggestionProvider jarg1_, Object jarg2) {
        Handles.get(jarg1, Suggestions.JavaProvider.class).java = jarg2;
    }

    @Implementation
    protected static void delete_OpSuggestionArguments(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_OpSuggestionArguments() {
        return new Suggestions.Arguments().ptr;
    }

    @Implementation
    protected static long OpSuggestionArguments_items_get(long jarg1, OpSuggestionArguments jarg1_) {
        return Handles.get(jarg1, Suggestions.Arguments.class).items.ptr;
    }

    @Implementation
    protected static void OpSuggestionArguments_items_set(long jarg1, OpSuggestionArguments jarg1_, long jarg2, SuggestionItemList jarg2_) {
        Handles.get(jarg1, Suggestions.Arguments.class).items.copyFrom(list(jarg2));
    }

    @Implementation
    protected static long OpSuggestionArguments_SWIGUpcast(long jarg1) {
        return jarg1;
    }

    @Implementation
    protected static void delete_OpSuggestionProvider(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static void OpSuggestionProvider_director_connect(OpSuggestionProvider jarg1, long jarg2, boolean jarg3, boolean jarg4) {
        Handles.get(jarg2, Suggestions.JavaProvider.class).java = jarg1;
    }

    @Implementation
    protected static long new_OpSuggestionProvider() {
        return new Suggestions.JavaProvider().ptr;
    }

    @Implementation
    protected static long OpSuggestionProvider_SWIGUpcast(long jarg1) {
        return jarg1;
    }

    @Implementation
    protected static void OpSuggestionManager_AddProvider(long jarg1, OpSuggestionManager jarg1_, long jarg2, SuggestionProvider jarg2_, String jarg3) {
        Handles.get(jarg1, Suggestions.Manager.class).addProvider(Handles.get(jarg2, Suggestions.Provider.class), jarg3);
    }

    @Implementation
    protected static void OpSuggestionManager_Cancel(long jarg1, OpSuggestionManager jarg1_) {
        Handles.get(jarg1, Suggestions.Manager.class).cancel();
    }

    @Implementation
    protected static void OpSuggestionManager_Query(long jarg1, OpSuggestionManager jarg1_, String jarg2, boolean jarg3, OpCallback jarg4) {
        Handles.get(jarg1, Suggestions.Manager.class).query(jarg2, jarg3, jarg4);
    }

    @Implementation
    protected static void delete_SuggestionItemList(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_SuggestionItemList__SWIG_0() {
        return new Suggestions.ItemList().ptr;
    }

    @Implementation
    protected static long new_SuggestionItemList__SWIG_1(long jarg1) {
        Suggestions.ItemList list = new Suggestions.ItemList();
        for (long i = 0; i < jarg1; i++) {
            list.items.add(new Suggestions.Item());
        }
        return list.ptr;
    }

    @Implementation
    protected static long SuggestionItemList_capacity(long jarg1, SuggestionItemList jarg1_) {
        Suggestions.ItemList list = list(jarg1);
        return Math.max(list.reserved, list.items.size());
    }

    @Implementation
    protected static void SuggestionItemList_reserve(long jarg1, SuggestionItemList jarg1_, long jarg2) {
        list(jarg1).reserved = Math.max(list(jarg1).reserved, jarg2);
    }

    @Implementation
    protected static boolean SuggestionItemList_isEmpty(long jarg1, SuggestionItemList jarg1_) {
        return list(jarg1).items.isEmpty();
    }

    @Implementation
    protected static void SuggestionItemList_clear(long jarg1, SuggestionItemList jarg1_) {
        list(jarg1).clear();
    }

    @Implementation
    protected static void SuggestionItemList_add(long jarg1, SuggestionItemList jarg1_, long jarg2, SuggestionItem jarg2_) {
        list(jarg1).items.add(item(jarg2).copy());
    }

    @Implementation
    protected static long SuggestionItemList_get(long jarg1, SuggestionItemList jarg1_, int jarg2) {
        Suggestions.ItemList list = list(jarg1);
        if (jarg2 < 0 || jarg2 >= list.items.size()) {
            throw new IndexOutOfBoundsException("vector index out of range");
        }
        return list.items.get(jarg2).ptr;
    }

    @Implementation
    protected static void SuggestionItemList_set(long jarg1, SuggestionItemList jarg1_, int jarg2, long jarg3, SuggestionItem jarg3_) {
        Suggestions.ItemList list = list(jarg1);
        if (jarg2 < 0 || jarg2 >= list.items.size()) {
            throw new IndexOutOfBoundsException("vector index out of range");
        }
        list.items.set(jarg2, item(jarg3).copy()).free();
    }

    @Implementation
    protected static long SuggestionItemList_size(long jarg1, SuggestionItemList jarg1_) {
        return list(jarg1).items.size();
    }

    @Implementation
    protected static void delete_SuggestionItem(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_SuggestionItem__SWIG_0() {
        return new Suggestions.Item().ptr;
    }

    @Implementation
    protected static long new_SuggestionItem__SWIG_1(int jarg1, String jarg2, String jarg3, String jarg4) {
        Suggestions.Item item = new Suggestions.Item();
        item.relevance = jarg1;
        item.title = jarg2 == null ? "" : jarg2;
        item.type = jarg3 == null ? "" : jarg3;
        item.url = jarg4 == null ? "" : jarg4;
        return item.ptr;
    }

    @Implementation
    protected static void SuggestionItem_relevance_set(long jarg1, SuggestionItem jarg1_, int jarg2) {
        item(jarg1).relevance = jarg2;
    }

    @Implementation
    protected static int SuggestionItem_relevance_get(long jarg1, SuggestionItem jarg1_) {
        return item(jarg1).relevance;
    }

    @Implementation
    protected static void SuggestionItem_title_set(long jarg1, SuggestionItem jarg1_, String jarg2) {
        item(jarg1).title = jarg2 == null ? "" : jarg2;
    }

    @Implementation
    protected static String SuggestionItem_title_get(long jarg1, SuggestionItem jarg1_) {
        return item(jarg1).title;
    }

    @Implementation
    protected static void SuggestionItem_type_set(long jarg1, SuggestionItem jarg1_, String jarg2) {
        item(jarg1).type = jarg2 == null ? "" : jarg2;
    }

    @Implementation
    protected static String SuggestionItem_type_get(long jarg1, SuggestionItem jarg1_) {
        return item(jarg1).type;
    }

    @Implementation
    protected static void SuggestionItem_url_set(long jarg1, SuggestionItem jarg1_, String jarg2) {
        item(jarg1).url = jarg2 == null ? "" : jarg2;
    }

    @Implementation
    protected static String SuggestionItem_url_get(long jarg1, SuggestionItem jarg1_) {
        return item(jarg1).url;
    }

    @Implementation
    protected static void Mini_initBreakpad(String jarg1) {
        dumpDir = new File(jarg1);
    }

    @Implementation
    protected static void Mini_initApplicationContext(Object jarg1, boolean jarg2) {
        // Keeps the app's context, which the engine's later calls run against.
        Engine.context = (Context) jarg1;
    }

    @Implementation
    protected static boolean Mini_initLibrary(String jarg1) {
        // Initializes the engine in its data folder: it fails where the folder cannot be had.
        File dir = new File(jarg1);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        Engine.dataDir = dir;
        // The engine makes its platform object, which the Java side reaches as AppContext's bridge.
        try {
            java.lang.reflect.Constructor<NativeBridge2> bridge =
                    NativeBridge2.class.getDeclaredConstructor(long.class);
            bridge.setAccessible(true);
            AppContext.instance.nativeBridge = bridge.newInstance(Handles.add(dir));
        } catch (ReflectiveOperationException e) {
            return false;
        }
        return true;
    }

    @Implementation
    protected static void DumpWithoutCrashing() {
        // The crash reporter writes a minidump of the running process into its folder, as
        // Breakpad does: one MIME part after "--", a 42-character boundary and CR LF.
        if (dumpDir == null) {
            return;
        }
        String boundary = "--------------------------"
                + String.format("%016x", new java.util.Random().nextLong());
        // The minidump part holds only the four signature bytes MDMP, not the header and streams
        // of a minidump that Breakpad writes.
        String dump = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"upload_file_minidump\"; filename=\"dump\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nMDMP\r\n";
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(
                new File(dumpDir, java.util.UUID.randomUUID() + ".dmp"))) {
            out.write(dump.getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            // No room for the dump: nothing is written.
        }
    }

    @Implementation
    protected static long Mini_GetEmptySuggestionManager() {
        synchronized (ShadowOpJNI.class) {
            if (emptySuggestionManager == null) {
                emptySuggestionManager = new Suggestions.Manager();
            }
            return emptySuggestionManager.ptr;
        }
    }

    @Implementation
    protected static long Mini_GetSuggestionManager() {
        synchronized (ShadowOpJNI.class) {
            if (suggestionManager == null) {
                suggestionManager = new Suggestions.Manager();
            }
            return suggestionManager.ptr;
        }
    }

    @Implementation
    protected static void delete_FavoritesObserver(long jarg1) {
        Director observer = Handles.get(jarg1, Director.class);
        if (observer != null) {
            speedDial().removeObserver(observer);
            observer.free();
        }
    }

    @Implementation
    protected static long new_FavoritesObserver() {
        return new Director().ptr;
    }

    @Implementation
    protected static void FavoritesObserver_director_connect(FavoritesObserver jarg1, long jarg2, boolean jarg3, boolean jarg4) {
        Director.connect(jarg1, jarg2);
    }

    @Implementation
    protected static void delete_SyncedTabData(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static long new_SyncedTabData() {
        return new Buffers.TabData().ptr;
    }

    @Implementation
    protected static String SyncedTabData_title_get(long jarg1, SyncedTabData jarg1_) {
        return Handles.get(jarg1, Buffers.TabData.class).title;
    }

    @Implementation
    protected static void SyncedTabData_title_set(long jarg1, SyncedTabData jarg1_, String jarg2) {
        Handles.get(jarg1, Buffers.TabData.class).title = jarg2 == null ? "" : jarg2;
    }

    @Implementation
    protected static void SyncedTabData_url_set(long jarg1, SyncedTabData jarg1_, long jarg2, GURL jarg2_) {
        Handles.get(jarg1, Buffers.TabData.class).url = Buffers.copyOf(jarg2);
    }

    @Implementation
    protected static long SyncedTabData_url_get(long jarg1, SyncedTabData jarg1_) {
        return Handles.get(jarg1, Buffers.TabData.class).url.ptr;
    }

    @Implementation
    protected static void SyncedTabData_visible_url_set(long jarg1, SyncedTabData jarg1_, long jarg2, GURL jarg2_) {
        Handles.get(jarg1, Buffers.TabData.class).visibleUrl = Buffers.copyOf(jarg2);
    }

    @Implementation
    protected static long SyncedTabData_visible_url_get(long jarg1, SyncedTabData jarg1_) {
        return Handles.get(jarg1, Buffers.TabData.class).visibleUrl.ptr;
    }

    @Implementation
    protected static void SyncedTabData_original_request_url_set(long jarg1, SyncedTabData jarg1_, long jarg2, GURL jarg2_) {
        Handles.get(jarg1, Buffers.TabData.class).originalRequestUrl = Buffers.copyOf(jarg2);
    }

    @Implementation
    protected static long SyncedTabData_original_request_url_get(long jarg1, SyncedTabData jarg1_) {
        return Handles.get(jarg1, Buffers.TabData.class).originalRequestUrl.ptr;
    }

    @Implementation
    protected static boolean SyncedTabData_Equals(long jarg1, SyncedTabData jarg1_, long jarg2, SyncedTabData jarg2_) {
        return Handles.get(jarg1, Buffers.TabData.class).sameAs(Handles.get(jarg2, Buffers.TabData.class));
    }

    @Implementation
    protected static void Sync_Shutdown() {
        SyncService service;
        synchronized (ShadowOpJNI.class) {
            service = sync;
        }
        if (service != null) {
            service.bookmarks.save();
        }
    }

    @Implementation
    protected static long Sync_GetInstance() {
        return sync().ptr;
    }

    @Implementation
    protected static boolean Sync_IsReady(long jarg1, Sync jarg1_) {
        return Handles.get(jarg1, SyncService.class).isReady();
    }

    @Implementation
    protected static void Sync_AddObserver(long jarg1, Sync jarg1_, long jarg2, SyncObserver jarg2_) {
        Handles.get(jarg1, SyncService.class).addObserver(Handles.get(jarg2, Director.class));
    }

    @Implementation
    protected static long Sync_GetBookmarkModel(long jarg1, Sync jarg1_) {
        return Handles.get(jarg1, SyncService.class).bookmarks.ptr;
    }

    @Implementation
    protected static long Sync_GetBookmarkSuggestionProvider(long jarg1, Sync jarg1_) {
        return Handles.get(jarg1, SyncService.class).provider.ptr;
    }

    @Implementation
    protected static void delete_SyncObserver(long jarg1) {
        free(jarg1);
    }

    @Implementation
    protected static void SyncObserver_director_connect(SyncObserver jarg1, long jarg2, boolean jarg3, boolean jarg4) {
        Director.connect(jarg1, jarg2);
    }

    @Implementation
    protected static long new_SyncObserver() {
        return new Director().ptr;
    }

    @Implementation
    protected static void Sync_RemoveObserver(long jarg1, Sync jarg1_, long jarg2, SyncObserver jarg2_) {
        Handles.get(jarg1, SyncService.class).removeObserver(Handles.get(jarg2, Director.class));
    }

    @Implementation
    protected static long new_OpLzmaDecompressor(int jarg1) {
        return new Lzma(jarg1).ptr;
    }

    @Implementation
    protected static void delete_OpLzmaDecompressor(long jarg1) {
        Lzma lzma = Handles.get(jarg1, Lzma.class);
        if (lzma != null) {
            lzma.deinitialize();
            lzma.free();
        }
    }

    @Implementation
    protected static boolean OpLzmaDecompressor_Initialize(long jarg1, com.opera.android.lzma.OpLzmaDecompressor jarg1_, String jarg2) {
        return Handles.get(jarg1, Lzma.class).initialize(jarg2);
    }

    @Implementation
    protected static int OpLzmaDecompressor_DecompressChunk(long jarg1, com.opera.android.lzma.OpLzmaDecompressor jarg1_, byte[] jarg2, int jarg3) {
        return Handles.get(jarg1, Lzma.class).decompress(jarg2, jarg3);
    }

    @Implementation
    protected static void OpLzmaDecompressor_Deinitialize(long jarg1, com.opera.android.lzma.OpLzmaDecompressor jarg1_) {
        Handles.get(jarg1, Lzma.class).deinitialize();
    }

    /**
     * SWIG's generated swig_module_init looks up the Java director callback methods so the native
     * side can call them. Here the body is empty, and callbacks such as OpCallable_Run call
     * OpJNI's SwigDirector methods straight from Java.
     */
    @Implementation
    protected static void swig_module_init() {

    }
}
