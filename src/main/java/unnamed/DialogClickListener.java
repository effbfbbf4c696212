/*
 * Forwards a button click to the dialog's listener with the dialog and the button index, but only
 * while the owner reports that it is showing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class DialogClickListener implements View.OnClickListener {

    final AlertDialogBuilder owner;
    private final int which;
    private final DialogInterface.OnClickListener listener;

    public DialogClickListener(AlertDialogBuilder owner,  int which, DialogInterface.OnClickListener listener) {
        this.owner = owner;
        this.which = which;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.isShowing()) {
            this.listener.onClick(this.owner, this.which);
        }
    }
}
