/*
 * Clears the rename dialog fragment's pending callback field, then has that fragment update its
 * save button.
 */
package unnamed;

final class SaveButtonRefreshRunnable implements Runnable {
    final RenameDialogFragment fragment;

    SaveButtonRefreshRunnable(RenameDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.pendingCallback = null;
        this.fragment.updateSaveButton();
    }
}
