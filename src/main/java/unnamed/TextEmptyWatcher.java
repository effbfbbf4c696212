/*
 * Keeps a dialog's positive button enabled only while its text field holds at least one character,
 * re-checking after each text change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class TextEmptyWatcher implements TextWatcher {
    final BrowserActivity activity;
    final AlertDialogBuilder dialog;

    TextEmptyWatcher(BrowserActivity activity, AlertDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text, such as after deleting the last character, disables the button; any
        // character re-enables it.
        this.dialog.setPositiveButtonEnabled(!TextUtils.isEmpty(s.toString()));
    }

    public final void afterTextChanged(Editable s) {
    }
}
