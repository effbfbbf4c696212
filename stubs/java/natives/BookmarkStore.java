// Stand-in for the native engine (libmini.so): its bookmark model (BookmarkModel, BookmarkNode,
// OperaBookmarkUtils), a tree with stable ids kept in Java and saved to a file in the engine's data
// folder; observers hear of each change through the SWIG director upcalls of OpJNI.
package natives;

import com.opera.android.op.BookmarkModelObserver;
import com.opera.android.op.OpJNI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bookmark tree: a root holding the bookmark bar, "other" and "mobile" folders. The mobile
 * folder is the user root the app shows, the other folder its unsorted node.
 */
final class BookmarkStore extends Native {
    private static final int FORMAT = 0x424d0001;

    /** A bookmark or folder; its address is what BookmarkNode wrappers hold. */
    static final class Node extends Native {
        final long id;
        final boolean folder;
        String title = "";
        Url url = new Url("");
        Node parent;
        final List<Node> children = new ArrayList<>();
        final TimeValue modified = new TimeValue();

        Node(long id, boolean folder) {
            this.id = id;
            this.folder = folder;
        }

        boolean hasAncestor(Node node) {
            for (Node n = this; n != null; n = n.parent) {
                if (n == node) {
                    return true;
                }
            }
            return false;
        }

        int totalCount() {
            int count = 1;
            for (Node child : children) {
                count += child.totalCount();
            }
            return count;
        }
    }

    final Node root;
    final Node bar;
    final Node other;
    final Node mobile;
    private final Map<Long, Node> byId = new HashMap<>();
    private final List<Director> observers = new ArrayList<>();
    private long nextId;
    private boolean loaded;
    private boolean savePosted;
    private File file;

    BookmarkStore() {
        root = permanent(1, "", null);
        bar = permanent(2, "Bookmarks bar", root);
        other = permanent(3, "Other bookmarks", root);
        mobile = permanent(4, "Mobile bookmarks", root);
        nextId = 5;
    }

    private Node permanent(long id, String title, Node parent) {
        Node node = new Node(id, true);
        node.title = title;
        byId.put(id, node);
        if (parent != null) {
            node.parent = parent;
            parent.children.add(node);
        }
        return node;
    }

    static Node node(long address) {
        return Handles.get(address, Node.class);
    }

    synchronized boolean isLoaded() {
        return loaded;
    }

    /** Reads the saved tree, then tells the observers the model is loaded. */
    void load(File dir) {
        synchronized (this) {
            file = dir == null ? null : new File(dir, "bookmarks");
            if (file != null && file.isFile()) {
                try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                    if (in.readInt() == FORMAT) {
                        nextId = in.readLong();
                        readChildren(in, bar);
                        readChildren(in, other);
                        readChildren(in, mobile);
                    }
                } catch (IOException e) {
                    // A damaged file leaves what was read so far.
                }
            }
            loaded = true;
        }
        for (Director observer : observers()) {
            OpJNI.SwigDirector_BookmarkModelObserver_BookmarkModelLoaded(java(observer), ptr, false);
        }
    }

    private void readChildren(DataInputStream in, Node parent) throws IOException {
        parent.title = readString(in);
        parent.modified.millis = in.readLong();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            boolean folder = in.readBoolean();
            Node node = new Node(in.readLong(), folder);
            node.url = new Url(readString(in));
            node.parent = parent;
            parent.children.add(node);
            byId.put(node.id, node);
            if (folder) {
                readChildren(in, node);
            } else {
                node.title = readString(in);
            }
        }
    }

    private void writeChildren(DataOutputStream out, Node parent) throws IOException {
        writeString(out, parent.title);
        out.writeLong(parent.modified.millis);
        out.writeInt(parent.children.size());
        for (Node node : parent.children) {
            out.writeBoolean(node.folder);
            out.writeLong(node.id);
            writeString(out, node.url.input);
            if (node.folder) {
                writeChildren(out, node);
            } else {
                writeString(out, node.title);
            }
        }
    }

    static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static void writeString(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    /** Writes the tree to its file at once (CommitPendingChanges). */
    synchronized void save() {
        savePosted = false;
        if (file == null || !loaded) {
            return;
        }
        File temp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
            out.writeInt(FORMAT);
            out.writeLong(nextId);
            writeChildren(out, bar);
            writeChildren(out, other);
            writeChildren(out, mobile);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        temp.renameTo(file);
    }

    /** After a change the tree is saved soon, as the engine does, without waiting for a commit. */
    private void scheduleSave() {
        if (!savePosted) {
            savePosted = true;
            Engine.post(this::save);
        }
    }

    synchronized Node byId(long id) {
        return byId.get(id);
    }

    synchronized void addObserver(Director observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    synchronized void removeObserver(Director observer) {
        observers.remove(observer);
    }

    private synchronized List<Director> observers() {
        return new ArrayList<>(observers);
    }

    private static BookmarkModelObserver java(Director observer) {
        return (BookmarkModelObserver) observer.java;
    }

    Node add(Node parent, int index, String title, String url, boolean folder) {
        Node node;
        synchronized (this) {
            if (parent == null || !parent.folder || parent == root || index < 0
                    || index > parent.children.size()) {
                return null;
            }
            node = new Node(nextId++, folder);
            node.title = title == null ? "" : title;
            if (!folder) {
                node.url = new Url(url);
            }
            node.parent = parent;
            parent.children.add(index, node);
            parent.modified.millis = System.currentTimeMillis();
            byId.put(node.id, node);
            scheduleSave();
        }
        for (Director observer : observers()) {
            OpJNI.SwigDirector_BookmarkModelObserver_BookmarkNodeAdded(java(observer), ptr, parent.ptr, index);
        }
        return node;
    }

    void remove(Node parent, int index) {
        Node node;
        synchronized (this) {
            if (parent == null || index < 0 || index >= parent.children.size()
                    || parent == root) {
                return;
            }
            node = parent.children.get(index);
        }
        for (Director observer : observers()) {
            OpJNI.SwigDirector_BookmarkModelObserver_OnWillRemoveBookmarks(java(observer), ptr, parent.ptr, index, node.ptr);
        }
        synchronized (this) {
            parent.children.remove(index);
            parent.modified.millis = System.currentTimeMillis();
            forget(node);
            scheduleSave();
        }
        for (Director observer : observers()) {
            OpJNI.SwigDirector_BookmarkModelObserver_BookmarkNodeRemoved(java(observer), ptr, parent.ptr, index, node.ptr);
        }
    }

    private void forget(Node node) {
        byId.remove(node.id);
        for (Node child : node.children) {
            forget(child);
        }
    }

    /** Moves a node; the index counts the new parent's children before the node leaves. */
    void move(Node node, Node newParent, int index) {
        Node oldParent;
        int oldIndex;
        synchronized (this) {
            if (node == null || newParent == null || node.parent == null || node.parent == root
                    || !newParent.folder || newParent == root || newParent.hasAncestor(node)
                    || index < 0 || index > newParent.children.size()) {
                return;
            }
            oldParent = node.parent;
            oldIndex = oldParent.children.indexOf(node);
            if (oldParent == newParent && (index == oldIndex || index == oldIndex + 1)) {
                return;
            }
            oldParent.children.remove(oldIndex);
            if (oldParent == newParent && index > oldIndex) {
                index--;
            }
            newParent.children.add(index, node);
            node.parent = newParent;
            long now = System.currentTimeMillis();
            oldParent.modified.millis = now;
            newParent.modified.millis = now;
            scheduleSave();
        }
        for (Director observer : observers()) {
            OpJNI.SwigDirector_BookmarkModelObserver_BookmarkNodeMoved(java(observer), ptr, oldParent.ptr, oldIndex, newParent.ptr, index);
        }
    }

    void setTitle(Node node, String title) {
        synchronized (this) {
            if (node == null || title == null || title.equals(node.title)) {
                return;
            }
            node.title = title;
            scheduleSave();
        }
        changed(node);
    }

    void setUrl(Node node, String url) {
        synchronized (this) {
            if (node == null || node.folder || node.url.input.equals(url)) {
                return;
            }
            node.url = new Url(url);
            scheduleSave();
        }
        changed(node);
    }

    private void changed(Node node) {
        for (Director observer : observers()) {
            OpJNI.SwigDirector_BookmarkModelObserver_BookmarkNodeChanged(java(observer), ptr, node.ptr);
        }
    }

    /** URL bookmarks anywhere in the tree, in tree order. */
    synchronized List<Node> urls() {
        List<Node> result = new ArrayList<>();
        collectUrls(root, result);
        return result;
    }

    private static void collectUrls(Node node, List<Node> result) {
        for (Node child : node.children) {
            if (child.folder) {
                collectUrls(child, result);
            } else {
                result.add(child);
            }
        }
    }
}
