/*
 * Installs a new DialogTicker for the activity as the install manager's callback, replacing any
 * callback set before.
 */
package unnamed;

final class InstallCallbackRunnable implements Runnable {
    final BrowserActivity activity;

    InstallCallbackRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        AppContext instance = AppContext.instance;
        DialogTicker dialogTicker = new DialogTicker(this.activity);
        instance.installManager.callback = dialogTicker;
    }
}
