package unnamed;

/**
 * Runs right after the engine worked off its pending tasks: draws what they changed.
 */
final class RenderIdleTask implements Runnable {
    final ScrollableView view;

    RenderIdleTask(ScrollableView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.invalidateContent();
    }
}
