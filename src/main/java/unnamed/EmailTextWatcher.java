/*
 * Every edit to the email field cancels the running email check and forgets its pending value. It
 * also clears the status icon and recomputes whether submit is enabled, but confirmedEmail is
 * kept.
 */
package unnamed;

final class EmailTextWatcher extends TextWatcherAdapter {
    final SignInFragment owner;

    EmailTextWatcher(SignInFragment signInFragment) {
        this.owner = signInFragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        AppServices.getSyncManager().cancelRegister();
        owner.pendingEmail = null;
        SignInFragment.setStatusIcon(owner.emailStatusIcon, StatusIconLevel.NONE);
        owner.submitButton.setEnabled(owner.canSubmit());
    }
}
