package unnamed;

import android.content.DialogInterface;

/**
 * Gives the page engine the button picked in one of its error dialogs: true for the primary one.
 */
final class ErrorDialogListener implements DialogInterface.OnClickListener {
    final ScrollableView view;

    ErrorDialogListener(ScrollableView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        view.d(which == DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
