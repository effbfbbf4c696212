package unnamed;

/**
 * Work done once after an install (unpacking the app's data); it reports its progress to the
 * callback the browser activity sets, which shows a progress dialog.
 */
public final class InstallManager {
    /** Shows the progress; the activity puts a DialogTicker here. */
    public ProgressTicker callback;

    /** Starts reporting: the callback shows its progress from the initial value. */
    public final void start(int initialValue) {
        if (callback != null) {
            callback.start(initialValue);
        }
    }

    /** Stops reporting and closes the callback's display. */
    public final void finish() {
        if (callback != null) {
            callback.cancel();
        }
    }
}
