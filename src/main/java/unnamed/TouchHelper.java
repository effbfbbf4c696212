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

    // The start page's fold section (StartPageController): its one view stays selected, and is
    // attached while the section is shown.

    /** Adds the host's view to parent at full size, so it is laid out (and sized) with it. */
    public final void attach(android.view.ViewGroup parent) {
        parent.addView(host.getView(), new android.view.ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Attaches the selected view to the host, in place of any other attached view; none is
     * selected once another view took the attachment over (setActive).
     */
    public final void resume() {
        if (selectedView != null) {
            selectedView.setActive(true);
        }
    }

    /** Detaches the selected view while it is attached; it stays selected, for resume. */
    public final void pause() {
        if (selectedView != null && ScrollableView.getAttachedView() == selectedView) {
            selectedView.setAttached(false);
        }
    }
}
