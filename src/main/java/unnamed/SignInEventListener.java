/*
 * Bus subscriber that turns account-server and sync results into changes on its SignInFragment,
 * and it is registered only from the fragment's onStart to onStop. Email-check results either
 * confirm the pending email or show an error, with a link to the other form where that form fits.
 * Sign-in and create-account results end the busy state and show a message, and a sync state
 * change either leaves the sign-in screens or reports failure. Each handler reads and writes the
 * fragment's pendingEmail, confirmedEmail and mode directly.
 */
package unnamed;

import com.squareup.otto.Subscribe;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

final class SignInEventListener {
    final SignInFragment owner;

    private SignInEventListener(SignInFragment signInFragment) {
        this.owner = signInFragment;
    }

    SignInEventListener(SignInFragment signInFragment, byte b) {
        this(signInFragment);
    }

    /**
     * Text counts as an email when it contains '@', and null counts as a username; the result
     * picks between email and username wording.
     */
    private static boolean looksLikeEmail(CharSequence text) {
        return text != null && text.toString().contains("@");
    }

    @Subscribe
    public final void onSyncEvent(IntPair2 event) {
        // event.first is the request kind and event.second the error code mapped by
        // SyncManager.toSyncEvent.
        if (event.first == SyncEventType.EMAIL_CHECK) {
            // An already registered address confirms the email on the sign-in form (mode 1); on
            // the create form it is an error that links to sign-in.
            if (event.second == SyncErrorCode.REGISTERED) {
                if (owner.mode == 1) {
                    owner.confirmedEmail = owner.pendingEmail;
                    owner.pendingEmail = null;
                    owner.errorText.setVisibility(View.INVISIBLE);
                    SignInFragment signInFragment = owner;
                    SignInFragment.setStatusIcon(owner.emailStatusIcon, StatusIconLevel.VALID);
                    owner.submitButton.setEnabled(owner.canSubmit());
                } else {
                    owner.showLinkedError(StringIds.syncAccountExists, ErrorType.SIGN_IN);
                }
            } else if (event.second == SyncErrorCode.EMAIL_UNAVAILABLE || event.second == SyncErrorCode.INVALID_EMAIL) {
                owner.showLinkedError(looksLikeEmail(owner.pendingEmail) ? StringIds.syncInvalidEmail : StringIds.syncUnknownUsername, 0);
            }

            // Cleared after every email-check result, whatever its code.
            owner.pendingEmail = null;
        } else if (event.first == SyncEventType.CREATE_ACCOUNT) {
            // Every create-account result that reaches this branch is treated as a failure,
            // whatever its code.
            owner.setBusy(false);

            owner.showMessage(StringIds.syncGenericError);
        } else if (event.first == SyncEventType.SIGN_IN) {
            owner.setBusy(false);

            if (event.second == SyncErrorCode.INVALID_CREDENTIALS) {
                owner.showMessage(looksLikeEmail(owner.confirmedEmail) ? StringIds.syncWrongEmailOrPassword : StringIds.syncWrongUsernameOrPassword);
            } else {
                owner.showMessage(StringIds.syncGenericError);
            }
        }
    }

    @Subscribe
    public final void onAuthEvent(IntHolder event) {
        // Only EMAIL_AVAILABLE is handled; it means the checked address has no account, so it
        // confirms the email on the create form (mode 2) and is an error on the sign-in form.
        if (event.value == AuthEventType.EMAIL_AVAILABLE) {
            if (owner.mode == 2) {
                owner.confirmedEmail = owner.pendingEmail;
                owner.pendingEmail = null;
                owner.errorText.setVisibility(View.INVISIBLE);
                SignInFragment.setStatusIcon(owner.emailStatusIcon, StatusIconLevel.VALID);
                owner.submitButton.setEnabled(owner.canSubmit());
            } else {
                if (looksLikeEmail(owner.pendingEmail)) {
                    owner.showLinkedError(StringIds.syncNoAccount, ErrorType.CREATE_ACCOUNT);
                } else {
                    owner.showLinkedError(StringIds.syncUnknownUsername, 0);
                }
            }

            owner.pendingEmail = null;
        }
    }

    @Subscribe
    public final void onSessionEvent(SyncStateEvent event) {
        if (AppServices.getSyncManager().isSyncReady()) {
            Toast.makeText(owner.getActivity(), StringIds.syncSignedInToast, Toast.LENGTH_LONG).show();

            FragmentManager dialogFactory = owner.getFragmentManager();
            if (owner.fragmentName != null) {
                // Flag 0 pops every entry above the named one and keeps that entry itself.
                dialogFactory.popBackStack(owner.fragmentName, 0);
            } else {
                // With no name, the whole back stack is popped synchronously, one entry at a time.
                while (dialogFactory.getBackStackEntryCount() > 0) {
                    dialogFactory.popBackStackImmediate();
                }
            }
        } else {
            owner.setBusy(false);
            owner.showMessage(StringIds.syncGenericError);
        }
    }

    @Subscribe
    public final void onModeEvent(LinkActionEvent event) {
        if (event.action != ErrorType.NONE) {
            // A sign-in link switches to mode 1 and any other action to mode 2. The email is then
            // checked again, because how a check result is read depends on the mode.
            owner.setMode(event.action == ErrorType.SIGN_IN ? 1 : 2);
            owner.requestEmailCheck();
        }
    }
}
