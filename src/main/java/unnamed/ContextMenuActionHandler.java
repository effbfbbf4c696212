/*
 * Carries out a context-menu choice on a link. The action id goes through
 * BrowserSwitchMaps.contextMenuAction and picks one of four outcomes: post an open-link event,
 * centre the page on the link, share the link, or load it in the same page view.
 */
package unnamed;

import android.graphics.Rect;

import com.opera.android.browser.BrowserFragment;

public final class ContextMenuActionHandler implements ActionListener {
    final BrowserFragment fragment;

    private ContextMenuActionHandler(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    ContextMenuActionHandler(BrowserFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onAction(int actionId, ActionTarget target) {
        // The target must be a LinkTarget, or this cast throws ClassCastException.
        final LinkTarget link = (LinkTarget) target;
        final TabController controller = link.getController();
        final String url = link.getLinkUrl();
        // Case 2 (UNHANDLED) and unmapped ids do nothing. CENTER_ON_LINK scrolls to the centre of
        // the bounds; for example, bounds from 10,20 to 110,60 give the point 60,40.
        switch (BrowserSwitchMaps.contextMenuAction[actionId - 1]) {
            case 1:
                EventBus.post(new OpenLinkEvent(url));
                break;
            case 3:
                Rect bounds = link.getBounds();
                controller.scrollTo(bounds.centerX(), bounds.centerY());
                break;
            case 4:
                // Send link: the share screen with the link's text as its title.
                EventBus.post(OpenEvent.create(ShareFragment.create(link.getText(), url)));
                break;
            case 5:
                controller.loadUrl(url, null, AnimationType.LINK);
                break;
        }
    }
}
