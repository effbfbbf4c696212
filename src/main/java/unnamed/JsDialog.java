package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * A dialog a page opens from script: an alert (OK), a confirm (OK, Cancel) or a prompt with a text
 * field. OK answers onConfirm, or onText with the field's text for a prompt; Cancel answers
 * onText(null).
 */
public final class JsDialog implements DialogProvider, DialogInterface.OnClickListener {
    private final TextCallback callback;
    private final String title;
    private final String message;
    private final boolean cancelable;
    /** Null unless this is a prompt. */
    private final String defaultText;
    private AlertDialogBuilder dialog;
    private EditText input;

    public JsDialog(TextCallback callback, String title, String message, boolean cancelable, String defaultText) {
        this.callback = callback;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.defaultText = defaultText;
    }

    @Override
    public final QueuedDialog createDialog(Context context) {
        dialog = new AlertDialogBuilder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        if (defaultText != null) {
            input = new EditText(context);
            input.setText(defaultText);
            dialog.setView(input);
        }
        dialog.setPositiveButton(android.R.string.ok, this);
        if (cancelable) {
            dialog.setNegativeButton(android.R.string.cancel, this);
        }
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            callback.onText(null);
        } else if (input != null) {
            callback.onText(input.getText().toString());
        } else {
            callback.onConfirm();
        }
        d.dismiss();
    }

    /** The dialog is cancelled (the back key): the page gets the answer of Cancel. */
    @Override
    public final void dismiss() {
        callback.onText(null);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
