package unnamed;

import android.content.DialogInterface;

/**
 * Gives the page engine the button picked when asked to turn sync on or off: true to go on.
 */
final class SyncDialogListener implements DialogInterface.OnClickListener {
    final ScrollableView view;

    SyncDialogListener(ScrollableView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        view.d(which == DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
