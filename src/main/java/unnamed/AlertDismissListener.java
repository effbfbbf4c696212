package unnamed;

import android.content.DialogInterface;

/**
 * The OK button of the activity's alert: it closes the alert.
 */
final class AlertDismissListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    AlertDismissListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
