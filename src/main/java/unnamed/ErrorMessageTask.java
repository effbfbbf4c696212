package unnamed;

import android.content.res.Resources;

final class ErrorMessageTask implements Runnable {
    final BrowserActivity activity;

    ErrorMessageTask(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Formats string gQ with string bs as its argument, then shows the text in an alert.
     */
    public final void run() {
        Resources resources = this.activity.getResources();
        BrowserActivity.showAlert(this.activity, resources.getString(ResourceIds.gQ, resources.getString(ResourceIds.bs)));
    }
}
