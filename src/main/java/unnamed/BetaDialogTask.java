package unnamed;

/**
 * Startup task (bit 128): offers the beta version once after an update past its build.
 */
final class BetaDialogTask implements Runnable {
    final BrowserActivity activity;

    BetaDialogTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BrowserActivity.showBetaInstallDialog(this.activity);
    }
}
