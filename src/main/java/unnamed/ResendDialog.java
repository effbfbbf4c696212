/*
 * Builds a two-button alert and is its own click listener: the positive button passes true to
 * view.d, any other button passes false, and the dialog is then dismissed. createDialog keeps the
 * built dialog so that dismiss can close it later; before createDialog has run, dismiss does
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks whether form data is to be sent again; the answer goes to the page engine.
 */
final class ResendDialog implements DialogProvider, DialogInterface.OnClickListener {
    final ScrollableView view;
    private QueuedDialog dialog;

    ResendDialog(ScrollableView view) {
        this.view = view;
    }

    @Override
    public final QueuedDialog createDialog(Context context) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(StringIds.resendTitle);
        builder.setMessage(StringIds.resendMessage);
        builder.setPositiveButton(StringIds.continueButton, this);
        builder.setNegativeButton(StringIds.cancelButton, this);
        dialog = builder;
        return builder;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        view.d(which == DialogInterface.BUTTON_POSITIVE);
        d.dismiss();
    }

    @Override
    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
