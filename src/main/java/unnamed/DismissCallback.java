/*
 * Once the large-download fragment finishes, dismisses the download dialog and finishes its
 * session.
 */
package unnamed;

final class DismissCallback implements FragmentCallback {
    final DownloadDialog dialog;

    DismissCallback(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFinished() {
        this.dialog.dismissAndFinish();
    }
}
