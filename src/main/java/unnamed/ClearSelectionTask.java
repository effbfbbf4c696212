/*
 * Runnable that clears the feed view's card selection and tap flag when it runs.
 */
package unnamed;

final class ClearSelectionTask implements Runnable {
	final DiscoverFeedView view;

	ClearSelectionTask(DiscoverFeedView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.resetSelection();
	}
}
