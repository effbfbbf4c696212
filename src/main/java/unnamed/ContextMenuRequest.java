package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;

/**
 * What the OBML engine reports for a long-pressed page element: its kind, link and image URLs,
 * title and bounds on screen. It is the target the link menus act on.
 */
public final class ContextMenuRequest implements LinkTarget {
    final ScrollableView view;
    public final int type;
    public final String url;
    public final String title;
    public final String imageUrl;
    public final String extra;
    public final int flags;
    private final Rect bounds;

    ContextMenuRequest(ScrollableView view, int type, String url, String title, String imageUrl, String extra, int flags, Rect bounds) {
        this.view = view;
        this.type = type;
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.extra = extra;
        this.flags = flags;
        this.bounds = bounds;
    }

    @Override
    public final TabController getController() {
        return view;
    }

    @Override
    public final Rect getBounds() {
        return bounds;
    }

    @Override
    public final String getLinkUrl() {
        return url;
    }

    @Override
    public final String getSourceUrl() {
        return TextUtils.isEmpty(imageUrl) ? url : imageUrl;
    }

    /** The page the element is on. */
    @Override
    public final String getReferrer() {
        TabViewController controller = view.getController();
        Tab tab = controller != null ? controller.getTab() : null;
        return tab != null ? tab.getUrl() : null;
    }

    @Override
    public final String getText() {
        return title;
    }

    @Override
    public final String getKey() {
        return TextUtils.isEmpty(url) ? imageUrl : url;
    }
}
