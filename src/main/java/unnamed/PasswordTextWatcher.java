/*
 * Recomputes the submit button on each password edit and, in create-account mode, switches the
 * icon between valid and none as the user types. Typing never shows the error icon; only the focus
 * listener or Enter set it.
 */
package unnamed;

final class PasswordTextWatcher extends TextWatcherAdapter {
    final SignInFragment owner;

    PasswordTextWatcher(SignInFragment signInFragment) {
        this.owner = signInFragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.submitButton.setEnabled(owner.canSubmit());
        if (owner.mode == 2) {
            int level;
            if (owner.isValidPassword(s)) {
                level = StatusIconLevel.VALID;
            } else {
                level = StatusIconLevel.NONE;
            }
            SignInFragment.setStatusIcon(owner.passwordStatusIcon, level);
        }
    }
}
