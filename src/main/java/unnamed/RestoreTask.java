package unnamed;

/**
 * Loads the current entry of a history handed to a page view, once the view has a container and
 * a size.
 */
final class RestoreTask implements Runnable {
    final ScrollableView view;

    RestoreTask(ScrollableView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.restoring = true;
        view.reload();
    }
}
