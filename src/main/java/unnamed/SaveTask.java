package unnamed;

/**
 * Saves the page of a tab to its file some time after the last change; scheduled while posted.
 */
final class SaveTask implements Runnable {
    final PageFileHelper helper;
    boolean scheduled;

    SaveTask(PageFileHelper helper) {
        this.helper = helper;
    }

    final void cancel() {
        scheduled = false;
        PageFileHelper.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (scheduled) {
            scheduled = false;
            helper.save();
        }
    }
}
