/*
 * When the email field loses focus, its text is checked against the fragment's state. A match with
 * the already confirmed email marks it valid, and a plausible username starts a server check. Any
 * other non-empty text shows an invalid-email error without a link, while empty text and gaining
 * focus change nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

final class EmailFocusListener implements View.OnFocusChangeListener {
    final SignInFragment owner;

    EmailFocusListener(SignInFragment signInFragment) {
        this.owner = signInFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Editable txt = owner.emailField.getText();
        if (!hasFocus) {
            if (owner.matchesConfirmedEmail(txt)) {
                SignInFragment.setStatusIcon(owner.emailStatusIcon, StatusIconLevel.VALID);
                owner.errorText.setVisibility(View.INVISIBLE);
            } else if (owner.isValidUsername(txt)) {
                owner.requestEmailCheck();
            } else if (!TextUtils.isEmpty(txt)) {
                owner.showLinkedError(StringIds.syncInvalidEmail, 0);
            }
        }
    }
}
