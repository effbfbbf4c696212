package unnamed;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    ExitDialogListener(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Any button ends the whole process with status 0, not just the activity.
     */
    public final void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
