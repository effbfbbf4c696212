/*
 * On the positive button (-1), records the field's text as the search URL under key, with null as
 * the third argument. Every button then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class SaveInputListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;
    final String key;
    final EditText input;

    SaveInputListener(BrowserActivity activity, String key, EditText input) {
        this.activity = activity;
        this.key = key;
        this.input = input;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            SearchEngineRegistry.getInstance().recordSearchUrl(this.key, this.input.getText().toString(), null);
        }
        dialog.dismiss();
    }
}
