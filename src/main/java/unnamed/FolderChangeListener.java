/*
 * Keeps the browser's folder stack valid when the store removes folders or resets.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

final class FolderChangeListener extends EmptyBookmarkListener {

    final BookmarkBrowserFragment fragment;

    private FolderChangeListener(BookmarkBrowserFragment fragment) {
        this.fragment = fragment;
    }

    FolderChangeListener(BookmarkBrowserFragment fragment, byte unused) {
        this(fragment);
    }

    private void onNodeRemoved(BookmarkNode2 node) {
        if (node.isFolder()) {
            // A removed folder is reported as a copy, which equals the open folder of the same id.
            int index = -1;
            // When several entries match, the last one wins.
            for (int i = 0; i < this.fragment.history.size(); i++) {
                if (((BookmarkHistoryEntry) this.fragment.history.get(i)).folder.equals(node)) {
                    index = i;
                }
            }
            // If the removed folder is on top, the browser goes back one level. If it is deeper
            // but not the bottom entry, it is just dropped from the stack: for example, [root, A,
            // B] with A removed leaves [root, B].
            if (index == this.fragment.history.size() - 1) {
                this.fragment.goBack();
            } else if (index > 0) {
                this.fragment.history.remove(index);
            }

        }
    }

    @Override
    public final void onModelReset() {
        // Collapses the stack to its bottom and top entries, then goes back so the root is shown:
        // [root, A, B, C] becomes [root, C] and then [root].
        while (this.fragment.history.size() > 2) {
            this.fragment.history.remove(1);
        }

        if (this.fragment.history.size() == 2) {
            this.fragment.goBack();
        }

    }

    @Override
    public final void onBookmarkRemoved(BookmarkNode2 node, BookmarkFolder parent) {
        this.onNodeRemoved(node);
    }

    @Override
    public final void onBookmarksRemoved(Collection nodes, BookmarkFolder parent) {
        Iterator iterator = nodes.iterator();

        while (iterator.hasNext()) {
            BookmarkNode2 node = (BookmarkNode2) iterator.next();
            this.onNodeRemoved(node);
        }

    }
}
