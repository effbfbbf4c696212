/*
 * The folder kind of SimpleBookmark adds only a root flag to the id, name and parent. getChildren
 * always returns an empty list and getLastModified always returns 0.
 */
package com.opera.android.bookmarks;

import java.util.Collections;
import java.util.List;

import unnamed.BookmarkFolder;
import unnamed.FolderEntry;

/**
 * A bookmark folder held in Java only, without children.
 */
public final class SimpleBookmarkFolder extends SimpleBookmark implements FolderEntry {
    private final boolean root;

    SimpleBookmarkFolder(long id, String name, BookmarkFolder parent, boolean root) {
        super(id, name, parent);
        this.root = root;
    }

    public static SimpleBookmarkFolder create(long id, String name, boolean root) {
        return new SimpleBookmarkFolder(id, name, null, root);
    }

    /** A new folder, not yet stored. */
    public static SimpleBookmarkFolder createNamed(String name) {
        // The id -1 marks a folder that is not stored yet; it has no parent and is never a root.
        return new SimpleBookmarkFolder(-1, name, null, false);
    }

    @Override
    public boolean isFolder() {
        return true;
    }

    @Override
    public List getChildren() {
        // This list is empty even for a copy of a folder that has children, because
        // SimpleBookmark.from copies no children.
        return Collections.emptyList();
    }

    @Override
    public boolean isRoot() {
        return root;
    }

    @Override
    public long getLastModified() {
        return 0;
    }
}
