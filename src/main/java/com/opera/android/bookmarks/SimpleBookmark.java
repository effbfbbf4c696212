package com.opera.android.bookmarks;

import unnamed.BookmarkFolder;
import unnamed.BookmarkNode2;
import unnamed.FolderEntry;
import unnamed.LinkEntry;

/**
 * A bookmark held in Java only: a copy of a stored node or a new one to be added. It is equal to
 * any bookmark node of the same kind with the same id.
 */
public abstract class SimpleBookmark implements BookmarkNode2 {
    private final long id;
    private final String name;
    private final BookmarkFolder parent;

    SimpleBookmark(long id, String name, BookmarkFolder parent) {
        this.id = id;
        this.name = name;
        this.parent = parent;
    }

    /**
     * A copy of the node as it is now; a folder is copied without its children.
     */
    public static SimpleBookmark from(BookmarkNode2 node) {
        if (node.isFolder()) {
            FolderEntry folder = (FolderEntry) node;
            return new SimpleBookmarkFolder(folder.getId(), folder.getName(), folder.getParent(),
                    folder.isRoot());
        }
        LinkEntry link = (LinkEntry) node;
        return new SimpleBookmarkItem(link.getId(), link.getName(), link.getParent(),
                link.getFavicon().label);
    }

    public static SimpleBookmark copyOf(BookmarkNode2 node) {
        return from(node);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return name == null ? "" : name;
    }

    @Override
    public BookmarkFolder getParent() {
        return parent;
    }

    @Override
    public boolean isChildOf(BookmarkFolder folder) {
        return folder.equals(parent);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BookmarkNode2)) {
            return false;
        }
        BookmarkNode2 other = (BookmarkNode2) obj;
        return other.getId() == id && other.isFolder() == isFolder();
    }

    @Override
    public int hashCode() {
        return (int) id;
    }
}
