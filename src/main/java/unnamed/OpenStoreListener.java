/*
 * Dismisses the dialog on any button; the positive button (-1) also opens the store page for this
 * app's own package name.
 */
package unnamed;

import android.content.DialogInterface;

final class OpenStoreListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    OpenStoreListener(BrowserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == -1) {
            UiUtils.openStorePage(this.activity, this.activity.getPackageName());
        }
    }
}
