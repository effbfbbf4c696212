package unnamed;

/**
 * Redraws a page view when the engine asks, and when its fast scroll button starts to fade.
 */
final class ZoomTask implements Runnable {
    final ScrollableView view;

    ZoomTask(ScrollableView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.requestRender();
    }
}
