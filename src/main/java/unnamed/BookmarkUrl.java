/*
 * A link bookmark whose favicon spec is cached and rebuilt whenever its key no longer matches the
 * node's current URL spec. Its title falls back to the favicon label when the name is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.op.BookmarkNode;

final class BookmarkUrl extends BookmarkItem implements LinkEntry {

    private ItemSpec2 faviconCache;

    private BookmarkUrl(BookmarkNode node) {
        super(node);
    }

    public static BookmarkUrl fromNode(BookmarkNode node) {
        return new BookmarkUrl(node);
    }

    // Overriding BookmarkItem
    @Override
    public final boolean isFolder() {
        return false;
    }

    // Implementing LinkEntry
    @Override
    public final ItemSpec2 getFavicon() {
        if (faviconCache == null || !faviconCache.key.equals(node.url().spec()))
            faviconCache = UiUtils.toItemSpec(node.url());
        return faviconCache;
    }

    // Overriding BookmarkItem
    @Override
    public final String getTitle() {
        String name = getName();
        return TextUtils.isEmpty(name) ? format(getFavicon().label) : format(name);
    }
}
