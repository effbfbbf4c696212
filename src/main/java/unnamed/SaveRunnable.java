package unnamed;

/**
 * A session save that SessionRestorer.scheduleSave posted; it saves when it runs.
 */
final class SaveRunnable implements Runnable {
    final SessionRestorer restorer;

    SaveRunnable(SessionRestorer restorer) {
        this.restorer = restorer;
    }

    @Override
    public final void run() {
        restorer.pendingSave = null;
        restorer.saveNow();
    }
}
