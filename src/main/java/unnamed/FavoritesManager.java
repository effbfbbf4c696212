/*
 * Implements the bookmarks model on top of the Favorites backend singleton. onAttach sets the
 * storage directories, wraps the backend's local root in a LocalRootFolderItem and adds a
 * FavoritesChangeObserver. The edit methods only call the backend, and the FavoriteItem tree is
 * changed by the observer's callbacks. replace, move and insert reach backend nodes by casting
 * items to FolderItem or FavoriteItem2, so the items passed to them must be of those classes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.opera.android.op.Favorite;
import com.opera.android.op.Favorites;
import com.opera.android.op.Folder;
import com.opera.android.op.GURL;
import com.opera.android.op.SavedPage;

public final class FavoritesManager extends BookmarksModel {

    public Favorites favorites;
    FolderItem root;
    private FavoritesChangeObserver observer;

    @Override
    public final void refresh() {
        Folder bookmarks = favorites.bookmarks_folder();
        if (bookmarks != null) {
            FavoriteItem child = root.getChildById(bookmarks.id());
            // The bookmarks folder must be a direct child of the root for getChildById to find it.
            child.notifyFocusChanged();
        }
    }

    @Override
    protected final void onSizeChanged(final int maxWidth, final int maxHeight) {
        favorites.SetRequestGraphicsSizes(maxWidth, maxHeight);
    }

    /**
     * Attaches the favorites backend and its change observer.
     */
    @Override
    public final void onAttach(final Context appContext) {
        favorites = Favorites.instance();
        favorites.SetBaseDirectory(appContext.getFilesDir().getAbsolutePath());
        Folder localRoot = favorites.local_root();
        root = new LocalRootFolderItem(localRoot);
        initialize(appContext);
        favorites.SetSavedPageDirectory(savePath);
        favorites.SetFeedsEnabled(App.get().isFeedsEnabled());
        EventBus.register(new FeedsSettingReceiver(this));
        observer = new FavoritesChangeObserver(this);
        // The observer is added before IsReady and IsLoaded are checked, so a backend that is
        // already ready or loaded still gets OnReady and then OnLoaded replayed.
        favorites.AddObserver(observer);
        if (favorites.IsReady()) {
            observer.OnReady();
            if (favorites.IsLoaded()) {
                observer.OnLoaded();
            }
        }
    }

    @Override
    public final void removeItem(final FavoriteItem item) {
        Favorite favorite = favorites.GetFavorite(item.getId());
        // Removing the feeds folder also turns the "feeds" preference off (FEEDS_OFF - 1) before
        // the node goes.
        if (favorite != null && favorite.IsFolder() &&
                favorite.equals(favorites.feeds())) {
            App.get().setPreference("feeds", FeedsMode.FEEDS_OFF - 1);
        }
        favorites.Remove(item.getId());
    }

    /**
     * Merges two folders, moves a folder next to an item, or creates a new
     * folder holding both favorites.
     */
    @Override
    public final void replaceItem(final FavoriteItem target,
            final FavoriteItem source) {
        if (source.isFolder()) {
            if (target.isFolder()) {
                FavoriteFolder compact = (FavoriteFolder) source;
                FavoriteFolder source_ = (FavoriteFolder) target;
                String targetTitle = source_.getTitle();
                String sourceTitle = compact.getTitle();
                // For a folder dropped on a folder, the target keeps its own title unless it is
                // empty and the source has one, and then takes all of the source's children.
                if (targetTitle.length() == 0 && sourceTitle.length() > 0) {
                    source_.setTitle(sourceTitle);
                }
                ((FolderItem) source_).getFolder()
                        .AddAll(((FolderItem) compact).getFolder());
            } else {
                FolderItem dropped = (FolderItem) source;
                FavoriteFolder parent = target.parentFolder;
                int pos = parent.indexOf(target);
                // If the source sits just before the target, pos moves back by one; for example, a
                // source at 2 and a target at 3 give pos 2.
                if (pos > 0 && parent.getChild(pos - 1) == source) {
                    pos--;
                }
                // The target goes first into the dropped folder at index 0, and then that folder
                // is added to the parent at pos.
                insertItem(target, dropped, 0);
                ((FolderItem) parent).getFolder().Add(pos, dropped.getFolder());
            }
        } else {
            int position = target.parentFolder.indexOf(target);
            // For two favorites, a new untitled folder is created at the target's index and gets
            // the target first, then the source.
            Folder newFolder = favorites.CreateFolder(position, "");
            newFolder.Add(((FavoriteItem2) target).getFavorite());
            newFolder.Add(((FavoriteItem2) source).getFavorite());
        }
    }

    @Override
    public final void moveItem(final FavoriteItem dropped,
            final FavoriteFolder data) {
        // Appends the dropped node at the end of the data folder's backend folder.
        if (dropped.isFolder()) {
            ((FolderItem) data).getFolder().Add(((FolderItem) dropped).getFolder());
        } else {
            ((FolderItem) data).getFolder().Add(((FavoriteItem2) dropped).getFavorite());
        }
    }

    @Override
    public final void insertItem(final FavoriteItem target, final FavoriteFolder folder,
            final int position) {
        if (target.isFolder()) {
            ((FolderItem) folder).getFolder().Add(position, ((FolderItem) target).getFolder());
        } else {
            ((FolderItem) folder).getFolder().Add(position, ((FavoriteItem2) target).getFavorite());
        }
    }

    @Override
    protected final void addBookmark(final String bookmarkText,
            final String savedPageText, final String feedsText) {
        favorites.SetBookmarksFolderTitle(bookmarkText);
        favorites.SetSavedPagesTitle(savedPageText);
        favorites.SetFeedsTitle(feedsText);
    }

    @Override
    public final void addFolder(final String title,
            final String url, final String more) {
        String link = TextUtils.isEmpty(more) ? url : more;
        GURL gurl = new GURL(url);
        if (!gurl.is_valid() && link.indexOf("://") == -1) {
            gurl = new GURL("http://" + link);
        }
        final FavoritesManager data = this;
        Folder folder = data.root.getFolder();
        // A favorite is created at index Size(), which is the end of the root folder.
        favorites.CreateFavorite(folder, root.getFolder().Size(), title, gurl);
    }

    @Override
    public final boolean hasDuplicate(final String title,
            final String url, final String file) {
        SavedPage node = favorites.CreateSavedPage(title, new GURL(url), file);
        // True when the id of the saved page returned by CreateSavedPage is found by findById.
        return findById(node.id()) != null;
    }

    @Override
    public final FavoriteFolder getRootFolder() {
        return root;
    }

    @Override
    protected final FavoriteFolder getCurrentFolder() {
        Folder savedPages = favorites.saved_pages();
        // Null when the backend has no saved-pages folder.
        return savedPages != null ? (FavoriteFolder)
                root.getChildById(savedPages.id()) : null;
    }

    @Override
    public final void reload() {
        // Flush is skipped while favorites is unset or not loaded yet.
        if (favorites != null && favorites.IsLoaded()) {
            favorites.Flush();
        }
    }

}
