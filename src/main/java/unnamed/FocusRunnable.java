/*
 * Moves focus to the find-in-page view, then shows the soft keyboard for whichever view holds
 * focus after that.
 */
package unnamed;

final class FocusRunnable implements Runnable {
    final BrowserActivity activity;

    FocusRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.findInPage.requestFocus();
        ViewUtils.showSoftInput(this.activity.getCurrentFocus());
    }
}
