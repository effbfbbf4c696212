/*
 * Builds an alert dialog from a title and a message string id, with an OK button that dismisses
 * it. The built dialog is kept so that dismiss can close it from outside; before createDialog has
 * run, dismiss does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A page engine's message with an OK button.
 */
public final class MessageDialog implements DialogProvider, DialogInterface.OnClickListener {
    private final int titleId;
    private final int messageId;
    private QueuedDialog dialog;

    public MessageDialog(int titleId, int messageId) {
        this.titleId = titleId;
        this.messageId = messageId;
    }

    @Override
    public final QueuedDialog createDialog(Context context) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setPositiveButton(StringIds.okButton, this);
        // Each createDialog call replaces the kept dialog, so dismiss closes only the most
        // recently built one.
        dialog = builder;
        return builder;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        d.dismiss();
    }

    @Override
    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
