/*
 * Click handler for the toolbar action button: it reports the click through
 * UiUtils.onActionClicked, then calls hideIcon on the provider's browser fragment.
 */
package unnamed;

import android.view.View;

final class AddBookmarkClickListener implements View.OnClickListener {

    final BookmarkButtonProvider provider;

    AddBookmarkClickListener(BookmarkButtonProvider bookmarkButtonProvider) {
        this.provider = bookmarkButtonProvider;
    }

    @Override
    public final void onClick(View view) {
        UiUtils.onActionClicked("bm");
        this.provider.fragment.hideIcon();
    }
}
