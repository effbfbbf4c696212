/*
 * Runs once the store is ready. It clears the pending handle so onDestroyView skips cancelling it,
 * pushes the root as the bottom history entry, registers the adapter as a store listener and
 * redraws the list.
 */
package unnamed;

final class RefreshRunnable implements Runnable {

    final BookmarkBrowserFragment fragment;

    RefreshRunnable(BookmarkBrowserFragment bookmarkBrowserFragment) {
        this.fragment = bookmarkBrowserFragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshRunnable = null;
        this.fragment.history.push(new BookmarkHistoryEntry(this.fragment.speedDialStore.getRoot()));
        this.fragment.speedDialStore.addListener(this.fragment.adapter);
        this.fragment.refreshList();
    }
}
