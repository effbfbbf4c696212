package unnamed;

/**
 * Posted when the engine has new content while no particular view asked: redraws the attached
 * page view.
 */
final class RefreshTask implements Runnable {
    @Override
    public final void run() {
        ScrollableView view = ScrollableView.getAttachedView();
        if (view != null) {
            view.requestRender();
        }
    }
}
