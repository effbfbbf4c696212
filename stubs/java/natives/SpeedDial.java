// Stand-in for the native engine (libmini.so): its speed dial model (Favorites, Favorite, Folder,
// SavedPage, FavoritesHelper), a tree of favorites, folders and saved pages kept in Java and saved
// to a file in the folder the app names; observers hear of each change through the
// FavoritesObserver director upcalls of OpJNI.
package natives;

import com.opera.android.op.FavoritesObserver;
import com.opera.android.op.OpJNI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The speed dial: a local root holding the user's favorites and folders plus three special folders
 * (the bookmarks tile, saved pages, feeds), and an empty root for other devices' favorites.
 */
final class SpeedDial extends Native {
    private static final int FORMAT = 0x53440001;
    static final int PLAIN = 0;
    static final int BOOKMARKS = 1;
    static final int SAVED_PAGES = 2;
    static final int FEEDS = 3;
    static final int ROOT = 4;

    /** A favorite; Folder and Page add children and a file. */
    static class Fav extends Native {
        final long id;
        String title = "";
        Url url = new Url("");
        Folder parent;

        Fav(long id) {
            this.id = id;
        }

        boolean hasAncestor(Fav ancestor) {
            for (Fav f = this; f != null; f = f.parent) {
                if (f == ancestor) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class Folder extends Fav {
        final int kind;
        final List<Fav> children = new ArrayList<>();
        final TimeValue modified = new TimeValue();

        Folder(long id, int kind) {
            super(id);
            this.kind = kind;
        }
    }

    static final class Page extends Fav {
        String file = "";

        Page(long id) {
            super(id);
        }
    }

    final Folder localRoot = new Folder(1, ROOT);
    final Folder devicesRoot = new Folder(2, ROOT);
    Folder bookmarks;
    Folder savedPages;
    Folder feeds;
    private final Map<Long, Fav> byId = new HashMap<>();
    private final List<Director> observers = new ArrayList<>();
    private long nextId = 3;
    private File baseDir;
    private File savedPageDir;
    private boolean feedsEnabled = true;
    private boolean loadPosted;
    private boolean flushPosted;
    private boolean loaded;
    private String bookmarksTitle = "";
    private String savedPagesTitle = "";
    private String feedsTitle = "";

    SpeedDial() {
        byId.put(localRoot.id, localRoot);
        byId.put(devicesRoot.id, devicesRoot);
    }

    static Fav fav(long address) {
        return Handles.get(address, Fav.class);
    }

    static Folder folder(long address) {
        return Handles.get(address, Folder.class);
    }

    synchronized boolean isLoaded() {
        return loaded;
    }

    synchronized Fav byId(long id) {
        return byId.get(id);
    }

    /** True for the local root and everything under it. */
    synchronized boolean isLocal(long id) {
        Fav fav = byId.get(id);
        return fav != null && fav.hasAncestor(localRoot);
    }

    synchronized void addObserver(Director observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    synchronized void removeObserver(Director observer) {
        observers.remove(observer);
    }

    private synchronized List<FavoritesObserver> observers() {
        List<FavoritesObserver> list = new ArrayList<>();
        for (Director observer : observers) {
            list.add((FavoritesObserver) observer.java);
        }
        return list;
    }

    synchronized void setSavedPageDirectory(String path) {
        savedPageDir = path == null ? null : new File(path);
        Engine.savedPagesDir = savedPageDir;
    }

    /** Names the folder the speed dial lives in; the first call starts loading it from there. */
    void setBaseDirectory(String path) {
        synchronized (this) {
            baseDir = new File(path);
            if (loadPosted) {
                return;
            }
            loadPosted = true;
        }
        // The engine loads on its own thread and reports on the UI thread, after the caller has
        // added its observer.
        Engine.post(this::load);
    }

    private void load() {
        List<Fav> added = new ArrayList<>();
        synchronized (this) {
            File file = new File(baseDir, "favorites");
            if (file.isFile()) {
                try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                    if (in.readInt() == FORMAT) {
                        nextId = in.readLong();
                        readChildren(in, localRoot);
                    }
                } catch (IOException e) {
                    // A damaged file leaves what was read so far.
                }
            }
            if (bookmarks == null) {
                bookmarks = attach(newFolder(BOOKMARKS, bookmarksTitle), localRoot, localRoot.children.size());
            }
            if (savedPages == null) {
                savedPages = attach(newFolder(SAVED_PAGES, savedPagesTitle), localRoot, localRoot.children.size());
            }
            if (feeds == null) {
                feeds = newFolder(FEEDS, feedsTitle);
            }
            if (feedsEnabled && feeds.parent == null) {
                attach(feeds, localRoot, localRoot.children.size());
            } else if (!feedsEnabled && feeds.parent != null) {
                feeds.parent.children.remove(feeds);
                feeds.parent = null;
            }
            collect(localRoot, added);
            loaded = true;
        }
        for (Fav fav : added) {
            onAdded(fav);
        }
        for (FavoritesObserver observer : observers()) {
            OpJNI.SwigDirector_FavoritesObserver_OnReady(observer);
        }
        for (FavoritesObserver observer : observers()) {
            OpJNI.SwigDirector_FavoritesObserver_OnLoaded(observer);
        }
    }

    private static void collect(Folder folder, List<Fav> out) {
        for (Fav child : folder.children) {
            out.add(child);
            if (child instanceof Folder) {
                collect((Folder) child, out);
            }
        }
    }

    private void readChildren(DataInputStream in, Folder parent) throws IOException {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int kind = in.readInt();
            long id = in.readLong();
            Fav fav;
            if (kind == -1) {
                fav = new Page(id);
                ((Page) fav).file = BookmarkStore.readString(in);
            } else if (kind == -2) {
                fav = new Fav(id);
            } else {
                fav = new Folder(id, kind);
            }
            fav.title = BookmarkStore.readString(in);
            fav.url = new Url(BookmarkStore.readString(in));
            byId.put(id, fav);
            attach(fav, parent, parent.children.size());
            if (fav instanceof Folder) {
                Folder folder = (Folder) fav;
                folder.modified.millis = in.readLong();
                if (kind == BOOKMARKS) {
                    bookmarks = folder;
                } else if (kind == SAVED_PAGES) {
                    savedPages = folder;
                } else if (kind == FEEDS) {
                    feeds = folder;
                }
                readChildren(in, folder);
            }
        }
    }

    private void writeChildren(DataOutputStream out, Folder parent) throws IOException {
        out.writeInt(parent.children.size());
        for (Fav fav : parent.children) {
            out.writeInt(fav instanceof Folder ? ((Folder) fav).kind : fav instanceof Page ? -1 : -2);
            out.writeLong(fav.id);
            if (fav instanceof Page) {
                BookmarkStore.writeString(out, ((Page) fav).file);
            }
            BookmarkStore.writeString(out, fav.title);
            BookmarkStore.writeString(out, fav.url.input);
            if (fav instanceof Folder) {
                out.writeLong(((Folder) fav).modified.millis);
                writeChildren(out, (Folder) fav);
            }
        }
    }

    /** Writes the speed dial to its file (Flush, and soon after each change). */
    synchronized void flush() {
        flushPosted = false;
        if (!loaded || baseDir == null) {
            return;
        }
        baseDir.mkdirs();
        File file = new File(baseDir, "favorites");
        File temp = new File(baseDir, "favorites.tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
            out.writeInt(FORMAT);
            out.writeLong(nextId);
            writeChildren(out, localRoot);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        temp.renameTo(file);
    }

    private synchronized void changed() {
        if (!flushPosted) {
            flushPosted = true;
            Engine.post(this::flush);
        }
    }

    private Folder newFolder(int kind, String title) {
        Folder folder = new Folder(nextId++, kind);
        folder.title = title;
        byId.put(folder.id, folder);
        return folder;
    }

    private static <T extends Fav> T attach(T fav, Folder parent, int index) {
        fav.parent = parent;
        parent.children.add(Math.max(0, Math.min(index, parent.children.size())), fav);
        parent.modified.millis = System.currentTimeMillis();
        return fav;
    }

    private void onAdded(Fav fav) {
        int index;
        synchronized (this) {
            index = fav.parent.children.indexOf(fav);
        }
        for (FavoritesObserver observer : observers()) {
            OpJNI.SwigDirector_FavoritesObserver_OnAdded(observer, fav.id, fav.parent.id, index);
        }
    }

    Fav createFavorite(Folder parent, int index, String title, String url) {
        Fav fav;
        synchronized (this) {
            if (parent == null || !canTakeMoreChildren(parent)) {
                return null;
            }
            fav = new Fav(nextId++);
            fav.title = title == null ? "" : title;
            fav.url = new Url(url);
            byId.put(fav.id, fav);
            attach(fav, parent, index);
        }
        onAdded(fav);
        changed();
        return fav;
    }

    Folder createFolder(int index, String title) {
        Folder folder;
        synchronized (this) {
            folder = attach(newFolder(PLAIN, title == null ? "" : title), localRoot, index);
        }
        onAdded(folder);
        changed();
        return folder;
    }

    /** A saved page goes last in the saved pages folder; its file is the one the app wrote. */
    Page createSavedPage(String title, String url, String path) {
        Page page;
        synchronized (this) {
            if (savedPages == null) {
                return null;
            }
            page = new Page(nextId++);
            page.title = title == null ? "" : title;
            page.url = new Url(url);
            page.file = path == null ? "" : path;
            byId.put(page.id, page);
            attach(page, savedPages, savedPages.children.size());
        }
        onAdded(page);
        changed();
        return page;
    }

    /** Removes a favorite and all under it; a saved page's file goes with it. */
    void remove(long id) {
        Fav fav;
        Folder parent;
        int index;
        synchronized (this) {
            fav = byId.get(id);
            if (fav == null || fav.parent == null) {
                return;
            }
            parent = fav.parent;
            index = parent.children.indexOf(fav);
            parent.children.remove(index);
            parent.modified.millis = System.currentTimeMillis();
            fav.parent = null;
            if (fav == feeds) {
                // The feeds folder stays known, detached, so enabling feeds brings it back.
                feedsEnabled = false;
            } else {
                forget(fav);
            }
        }
        for (FavoritesObserver observer : observers()) {
            OpJNI.SwigDirector_FavoritesObserver_OnRemoved(observer, id, parent.id, index, false);
        }
        changed();
    }

    private void forget(Fav fav) {
        byId.remove(fav.id);
        if (fav instanceof Page) {
            deleteFile(((Page) fav).file);
        } else if (fav instanceof Folder) {
            for (Fav child : ((Folder) fav).children) {
                forget(child);
            }
        }
    }

    private void deleteFile(String path) {
        if (path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (!file.isAbsolute() && savedPageDir != null) {
            file = new File(savedPageDir, path);
        }
        file.delete();
    }

    /** Moves a favorite into a folder at an index of the folder as it is once the item left it. */
    void move(Fav fav, Folder target, int index) {
        Folder oldParent;
        int oldIndex;
        int newIndex;
        synchronized (this) {
            if (fav == null || target == null || fav.parent == null || !canChangeParent(fav)
                    || target.hasAncestor(fav) || (target != fav.parent && !canTakeMoreChildren(target))) {
                return;
            }
            oldParent = fav.parent;
            oldIndex = oldParent.children.indexOf(fav);
            oldParent.children.remove(oldIndex);
            newIndex = index < 0 ? target.children.size() : Math.min(index, target.children.size());
            attach(fav, target, newIndex);
            oldParent.modified.millis = System.currentTimeMillis();
        }
        for (FavoritesObserver observer : observers()) {
            OpJNI.SwigDirector_FavoritesObserver_OnMoved(observer, fav.id, oldParent.id, oldIndex, target.id, newIndex);
        }
        changed();
    }

    /** Moves every child of a folder to the end of another, then removes the emptied folder. */
    void addAll(Folder target, Folder source) {
        if (target == null || source == null || source == target) {
            return;
        }
        List<Fav> children;
        synchronized (this) {
            children = new ArrayList<>(source.children);
        }
        for (Fav child : children) {
            move(child, target, -1);
        }
        if (canChangeParent(source)) {
            remove(source.id);
        }
    }

    void setTitle(Fav fav, String title) {
        synchronized (this) {
            if (fav == null || title == null || title.equals(fav.title)) {
                return;
            }
            fav.title = title;
        }
        changed(fav, FavoritesObserver.OnChangedMask.TITLE_CHANGED.swigValue());
    }

    void setUrl(Fav fav, String url) {
        synchronized (this) {
            if (fav == null || fav instanceof Folder || fav.url.input.equals(url)) {
                return;
            }
            fav.url = new Url(url);
        }
        changed(fav, FavoritesObserver.OnChangedMask.URL_CHANGED.swigValue());
    }

    private void changed(Fav fav, int mask) {
        if (fav.parent != null) {
            for (FavoritesObserver observer : observers()) {
                OpJNI.SwigDirector_FavoritesObserver_OnChanged(observer, fav.id, fav.parent.id, mask);
            }
        }
        changed();
    }

    /** Shows or hides the feeds folder, last in the local root. */
    void setFeedsEnabled(boolean enabled) {
        Folder shown = null;
        synchronized (this) {
            feedsEnabled = enabled;
            if (feeds == null || !loaded || enabled == (feeds.parent != null)) {
                return;
            }
            if (enabled) {
                shown = attach(feeds, localRoot, localRoot.children.size());
            }
        }
        if (shown != null) {
            onAdded(shown);
            changed();
        } else {
            remove(feeds.id);
        }
    }

    synchronized void setSpecialTitle(int kind, String title) {
        String text = title == null ? "" : title;
        if (kind == BOOKMARKS) {
            bookmarksTitle = text;
        } else if (kind == SAVED_PAGES) {
            savedPagesTitle = text;
        } else {
            feedsTitle = text;
        }
        Folder folder = kind == BOOKMARKS ? bookmarks : kind == SAVED_PAGES ? savedPages : feeds;
        if (folder != null) {
            folder.title = text;
        }
    }

    static boolean isSpecial(Fav fav) {
        return fav instanceof Folder && ((Folder) fav).kind != PLAIN;
    }

    boolean canChangeParent(Fav fav) {
        return !isSpecial(fav);
    }

    /** Favorites and user folders straight in the local root can be merged into a folder. */
    boolean canTransformToFolder(Fav fav) {
        return !isSpecial(fav) && !(fav instanceof Page) && fav.parent == localRoot;
    }

    boolean canTakeMoreChildren(Folder folder) {
        return folder.kind == PLAIN || folder == localRoot;
    }

    /** Favorites (not folders) anywhere under the local root, in tree order. */
    synchronized List<Fav> favorites() {
        List<Fav> all = new ArrayList<>();
        collect(localRoot, all);
        List<Fav> result = new ArrayList<>();
        for (Fav fav : all) {
            if (!(fav instanceof Folder)) {
                result.add(fav);
            }
        }
        return result;
    }
}
