package unnamed;

/**
 * Runs when the scrollbars of a page view start to fade: lets the next scroll post it again and
 * redraws, which goes on while the fade lasts.
 */
final class ScrollTask implements Runnable {
    final ScrollableView view;

    ScrollTask(ScrollableView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ScrollableView.clearScrollScheduled(view);
        view.requestRender();
    }
}
