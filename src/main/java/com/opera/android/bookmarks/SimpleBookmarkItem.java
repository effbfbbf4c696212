/*
 * The link kind of SimpleBookmark wraps its url string in an ItemSpec2, which getFavicon returns
 * and whose label serves as the fallback title.
 */
package com.opera.android.bookmarks;

import unnamed.BookmarkFolder;
import unnamed.ItemSpec2;
import unnamed.LinkEntry;

/**
 * A link bookmark held in Java only.
 */
public final class SimpleBookmarkItem extends SimpleBookmark implements LinkEntry {
    private final ItemSpec2 url;

    SimpleBookmarkItem(long id, String name, BookmarkFolder parent, String url) {
        super(id, name, parent);
        this.url = new ItemSpec2(url);
    }

    /** A new link, not yet stored. */
    public static SimpleBookmarkItem create(String title, String url) {
        // The id -1 marks a link that is not stored yet; it has no parent.
        return new SimpleBookmarkItem(-1, title, null, url);
    }

    @Override
    public boolean isFolder() {
        return false;
    }

    @Override
    public ItemSpec2 getFavicon() {
        return url;
    }

    @Override
    public String getTitle() {
        String title = getName();
        // A null or empty name falls back to url.label, not to the empty string that the base
        // getTitle would give.
        return title == null || title.length() == 0 ? url.label : title;
    }
}
