package unnamed;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    ExitDialogListener(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Exit fades the browser out and ends it (its onDestroy ends the process); Cancel only closes
     * the dialog.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.activity.startExitAnimation(true);
        }
    }
}
