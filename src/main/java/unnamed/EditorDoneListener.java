/*
 * Makes the Done action or the Enter key in a dialog's text field act like pressing the dialog's
 * positive button, but only when the field has text.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class EditorDoneListener implements TextView.OnEditorActionListener {
    final BrowserActivity activity;
    final EditText input;
    final DialogInterface.OnClickListener positiveListener;
    final AlertDialogBuilder dialog;

    EditorDoneListener(BrowserActivity activity, EditText input, DialogInterface.OnClickListener positiveListener, AlertDialogBuilder dialog) {
        this.activity = activity;
        this.input = input;
        this.positiveListener = positiveListener;
        this.dialog = dialog;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Done or Enter is consumed even when the text is empty, so the event is reported as
        // handled either way.
        if (actionId == EditorInfo.IME_ACTION_DONE || UiUtils.isEnterKey(event)) {
            if (!TextUtils.isEmpty(this.input.getText())) {
                // -1 is DialogInterface.BUTTON_POSITIVE, so the listener runs as if that button
                // were clicked.
                this.positiveListener.onClick(this.dialog, -1);
            }
            return true;
        }
        return false;
    }
}
