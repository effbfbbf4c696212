package unnamed;

/**
 * Shared by the page views of one container: which of them is attached (selectedView), the host
 * they belong to and the height of the toolbar drawn over their top.
 */
public final class TouchHelper {
    public final RenderContainer host;
    public ScrollableView selectedView;
    public BrowserTabHost tabHost;
    public int toolbarHeight;

    public TouchHelper(RenderContainer host) {
        this.host = host;
    }

    /**
     * Attaches the view to the container, or detaches it. Only the attached view draws and takes
     * input.
     */
    public final void setActive(ScrollableView view, boolean active) {
        if (active) {
            selectedView = view;
            view.setContainer(host);
            view.setAttached(true);
            host.requestRender();
        } else {
            view.setAttached(false);
            if (selectedView == view) {
                selectedView = null;
            }
        }
    }
}
