/*
 * Dismisses the dialog on any button; the positive button (-1) also opens the store page for the
 * fixed beta package name.
 */
package unnamed;

import android.content.DialogInterface;

final class OpenBetaStoreListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    OpenBetaStoreListener(BrowserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == -1) {
            UiUtils.openStorePage(this.activity, "com.opera.mini.green8.beta");
        }
    }
}
