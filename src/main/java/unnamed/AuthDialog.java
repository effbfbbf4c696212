/*
 * Builds an alert with the host as title, the realm as message, and fields for a user name and a
 * password, then reports the user's choice to its AuthCallback. createDialog must run before any
 * button click, because it creates the fields that onClick reads and the dialog that dismiss
 * closes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a user name and password for a site (host and realm). In a private tab the last user
 * name is not filled in.
 */
final class AuthDialog implements DialogProvider, DialogInterface.OnClickListener {
    private final String host;
    private final String realm;
    private final String user;
    private final AuthCallback callback;
    private final boolean privateTab;
    private QueuedDialog dialog;
    private EditText userField;
    private EditText passwordField;

    AuthDialog(String host, String realm, String user, AuthCallback callback, boolean privateTab) {
        this.host = host;
        this.realm = realm;
        this.user = user;
        this.callback = callback;
        this.privateTab = privateTab;
    }

    @Override
    public final QueuedDialog createDialog(Context context) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(host);
        builder.setMessage(realm);
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        userField = new EditText(context);
        userField.setHint(StringIds.authUserName);
        // A null user name leaves the field empty for the user to type into.
        if (!privateTab && user != null) {
            userField.setText(user);
        }
        passwordField = new EditText(context);
        passwordField.setHint(StringIds.authPassword);
        // The password variation makes the field hide the characters as they are typed.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        fields.addView(userField);
        fields.addView(passwordField);
        builder.setView(fields);
        builder.setPositiveButton(StringIds.okButton, this);
        builder.setNegativeButton(StringIds.cancelButton, this);
        dialog = builder;
        return builder;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // Any button other than OK, here Cancel, reports the request as declined, and the callback
        // passes nulls on.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.onAuth(userField.getText().toString(), passwordField.getText().toString());
        } else {
            callback.onCancel();
        }
        d.dismiss();
    }

    @Override
    public final void dismiss() {
        // Before createDialog has run there is nothing to close, so this does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
