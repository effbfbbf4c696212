/*
 * Checks the password when its field loses focus, but only in mode 2, the create-account form. A
 * long enough password gets the valid icon, while a non-empty invalid one shows the
 * invalid-password message and the error icon. Empty text and the sign-in form leave everything as
 * it is.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    final SignInFragment owner;

    PasswordFocusListener(SignInFragment signInFragment) {
        this.owner = signInFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final Editable txt = owner.passwordField.getText();
        if (!hasFocus && owner.mode == 2) {
            if (owner.isValidPassword(txt)) {
                SignInFragment signInFragment = owner;
                SignInFragment.setStatusIcon(owner.passwordStatusIcon, StatusIconLevel.VALID);
            } else if (!TextUtils.isEmpty(txt)) {
                owner.showMessage(StringIds.syncInvalidPassword);
                SignInFragment.setStatusIcon(owner.passwordStatusIcon, StatusIconLevel.ERROR);
            }
        }
    }
}
