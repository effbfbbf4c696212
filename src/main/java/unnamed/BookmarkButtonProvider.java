/*
 * Supplies the bookmark browser toolbar with a single icon action, ViewIds.actionButton, which
 * refreshList shows or hides and hideIcon updates. Its clicks go to AddBookmarkClickListener.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class BookmarkButtonProvider implements ToolbarActionProvider {

    final BookmarkBrowserFragment fragment;

    private BookmarkButtonProvider(BookmarkBrowserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument only selects this overload and is ignored.
     */
    BookmarkButtonProvider(BookmarkBrowserFragment bookmarkBrowserFragment, byte unused) {
        this(bookmarkBrowserFragment);
    }

    @Override
    public final List createActions(Context context) {
        ToolbarIconAction action = new ToolbarIconAction(Dimens.actionSize,
                null,
                0, new AddBookmarkClickListener(this),
                ViewIds.actionButton,
                (byte) 0);
        return Arrays.asList(new ToolbarAction[]{action});
    }
}
