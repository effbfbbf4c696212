/*
 * Builds and shows an alert dialog whose message is all notices of NoticeRegistry, separated by
 * blank lines, with an OK button that only dismisses it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Shows the notices of NoticeRegistry, one after the other.
 */
public final class NoticeDialog {
    private final Activity activity;

    public NoticeDialog(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setTitle(StringIds.noticesTitle);
        // NoticeRegistry.instance is set only by NoticeRegistry.load, which must have run first;
        // an empty list gives an empty message.
        dialog.setMessage(TextUtils.join("\n\n", NoticeRegistry.instance.notices));
        dialog.setPositiveButton(StringIds.okButton, new DismissOnClick());
        dialog.show();
    }

    /** Closes the dialog. */
    private static final class DismissOnClick implements android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(android.content.DialogInterface d, int which) {
            d.dismiss();
        }
    }
}
