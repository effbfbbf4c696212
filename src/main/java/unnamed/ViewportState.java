package unnamed;

/**
 * The viewport of a page view beyond scroll and zoom: the header shown above the page, the
 * animation duration and the listener of the tab the view belongs to.
 */
public final class ViewportState implements ViewportInfo {
    final ScrollableView view;
    final int animDuration;
    public int headerHeight;
    public TabViewController delegate;

    public ViewportState(ScrollableView view, int animDuration) {
        this.view = view;
        this.animDuration = animDuration;
    }

    @Override
    public final int getHeaderHeight() {
        return headerHeight;
    }
}
