/*
 * Runnable that BrowserStartup.onAttachContext schedules under 2048; when run it calls
 * CrashReportingController.enable(true, true) and does not use its owner.
 */
package unnamed;

final class DeferredSetupRunnable implements Runnable {
    final BrowserStartup owner;

    DeferredSetupRunnable(BrowserStartup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CrashReportingController.enable(true, true);
    }
}
