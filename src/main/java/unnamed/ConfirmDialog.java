/*
 * Builds a two-button question dialog from resource ids when createDialog is called, and keeps
 * what it built so dismiss can close it later. Both buttons share one listener, which tells them
 * apart by the button constant it receives.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A page engine's question with two buttons; the answer goes to listener as BUTTON_POSITIVE for
 * the primary button and BUTTON_NEGATIVE for the other.
 */
public final class ConfirmDialog implements DialogProvider {
    private final int titleId;
    private final int messageId;
    private final int primaryButton;
    private final int secondaryButton;
    private final DialogInterface.OnClickListener listener;
    private QueuedDialog dialog;

    public ConfirmDialog(int titleId, int messageId, int primaryButton, int secondaryButton, DialogInterface.OnClickListener listener) {
        this.titleId = titleId;
        this.messageId = messageId;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.listener = listener;
    }

    @Override
    public final QueuedDialog createDialog(Context context) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setPositiveButton(primaryButton, listener);
        builder.setNegativeButton(secondaryButton, listener);
        // Stored so dismiss reaches this same dialog; each createDialog call replaces the one kept
        // before.
        dialog = builder;
        return builder;
    }

    @Override
    public final void dismiss() {
        // Null until createDialog has run, so dismissing before that does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
