/*
 * Runs when the rename fragment finishes and decides whether the download stays paused, a
 * large-download prompt is shown, or the dialog simply closes.
 */
package unnamed;

final class PostCheckCallback implements FragmentCallback {
    final DownloadDialog dialog;

    PostCheckCallback(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFinished() {
        DownloadDialog dialog = this.dialog;
        // Only renamed, resumable downloads are checked; all others close with succeeded
        // unchanged.
        if (dialog.session.finished && dialog.session.download.canResume()) {
            AppServices.getNetworkMonitor();
            Response2 response = ConnectivityChecker.getStatus();
            boolean isOffline = response.isOffline();
            boolean hasDownloadTotal = dialog.session.download.hasTotal();
            boolean isLimitExceeded = dialog.session.download.totalBytes > 15728640L;
            // Downloads of unknown size or above 15 MB
            boolean wantDownload = !hasDownloadTotal || isLimitExceeded;
            if (wantDownload) {
                // When offline with compression on, the large-download prompt replaces the
                // fragment, and its DismissCallback finishes later; return skips the dismiss
                // below.
                if (isOffline && dialog.isCompressionEnabled()) {
                    dialog.removeFragment();
                    BaseFragment fragment = LargeDownloadFragment.newInstance(dialog.session.download);
                    fragment.callback = new DismissCallback(dialog);
                    dialog.showFragment(fragment);
                    return;
                }
                // Otherwise a large download stays paused when the session finishes.
                dialog.session.succeeded = true;
            }
        }

        dialog.dismissAndFinish();
    }
}
