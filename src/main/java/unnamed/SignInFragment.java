/*
 * Sign-in and create-account screen with one email or username field and one password field,
 * switching forms through mode (1 sign in, 2 create account, 0 only before setMode first applies).
 * Field listeners validate locally and start a server email check. The result arrives on the bus
 * in SignInEventListener, which fills confirmedEmail, and canSubmit then enables the button.
 * submit hands the credentials to the shared SyncManager and starts the matching account request;
 * onPause cancels all pending requests.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.custom_views.Spinner;
import com.opera.android.custom_views.StylingImageView;

public final class SignInFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {
    EditText emailField;
    EditText passwordField;
    StylingImageView emailStatusIcon;
    StylingImageView passwordStatusIcon;
    private CheckBox showPasswordBox;
    /**
     * Email or username the server check last accepted; canSubmit compares the field text with it.
     */
    String confirmedEmail;
    /**
     * Text sent with the running email check, or null when none is pending; the event handlers use
     * it to word their errors.
     */
    String pendingEmail;
    /**
     * 1 is sign in and 2 is create account; it stays 0 until setMode first applies a value.
     */
    int mode;
    TextView errorText;
    Button submitButton;
    /**
     * Back stack entry that a successful sign-in returns to; null pops the whole stack.
     */
    String fragmentName;
    private Spinner modeSpinner;
    private TextView forgotPasswordLink;

    /**
     * One instance is registered in onStart and unregistered in onStop, so the same object must be
     * used for both calls.
     */
    private final SignInEventListener busListener = new SignInEventListener(this, (byte) 0);

    public SignInFragment() {
        super(StringIds.syncSignInFrame, StringIds.syncSignInHeader);
    }

    public static SignInFragment newInstance(String fragmentName, int mode) {
        return newInstance(fragmentName, mode, null);
    }

    /**
     * The email is stored only when it is non-empty, so an empty value leaves no "user" key and no
     * check runs on creation.
     */
    public static SignInFragment newInstance(String fragmentName, int mode, String email) {
        SignInFragment signInFragment = new SignInFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("ui", mode);
        arguments.putString("fragment_name", fragmentName);
        if (!TextUtils.isEmpty(email)) {
            arguments.putString("user", email);
        }
        signInFragment.setArguments(arguments);

        return signInFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(StringIds.syncSignInContent, contentContainer);

        submitButton = (Button) contentView.findViewById(ViewIds.syncSubmitButton);
        emailField = (EditText) contentView.findViewById(ViewIds.syncEmail);
        passwordField = (EditText) contentView.findViewById(ViewIds.syncPassword);
        emailStatusIcon = (StylingImageView) contentView.findViewById(ViewIds.syncEmailStatus);
        passwordStatusIcon = (StylingImageView) contentView.findViewById(ViewIds.syncPasswordStatus);
        showPasswordBox = (CheckBox) contentView.findViewById(ViewIds.syncShowPassword);
        errorText = (TextView) contentView.findViewById(ViewIds.syncErrorText);
        modeSpinner = (Spinner) contentView.findViewById(ViewIds.syncSpinner);
        forgotPasswordLink = (TextView) contentView.findViewById(ViewIds.syncForgotPassword);

        setStatusIcon(emailStatusIcon, StatusIconLevel.NONE);
        setStatusIcon(passwordStatusIcon, StatusIconLevel.NONE);

        emailField.setOnEditorActionListener(this);
        passwordField.setOnEditorActionListener(this);
        submitButton.setOnClickListener(this);
        forgotPasswordLink.setOnClickListener(this);

        emailField.addTextChangedListener(new EmailTextWatcher(this));
        emailField.setOnFocusChangeListener(new EmailFocusListener(this));
        passwordField.addTextChangedListener(new PasswordTextWatcher(this));
        passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
        showPasswordBox.setOnCheckedChangeListener(this);

        // Saved state takes precedence, and arguments are used only on first creation.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        // Reset to 0 so that setMode always sees a change and applies the form for a saved mode of
        // 1 or 2. A missing "ui" key reads as 0 and keeps the layout's own texts.
        mode = 0;
        setMode(savedInstanceState.getInt("ui"));
        fragmentName = savedInstanceState.getString("fragment_name");
        if (savedInstanceState.containsKey("user")) {
            final String user = savedInstanceState.getString("user");
            emailField.setText(user);
            // A passed-in email is checked at once, so on the create form it can be confirmed
            // before the user touches the field.
            requestEmailCheck();
        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.register(busListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Mode 0 is not saved; on restore, the missing key reads back as 0 anyway.
        if (mode > 0) {
            outState.putInt("ui", mode);
        }
        outState.putString("fragment_name", fragmentName);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen cancels all three request kinds; each cancel does nothing when no
        // request is pending.
        AppServices.getSyncManager().cancelRegister();
        AppServices.getSyncManager().cancelSignIn();
        AppServices.getSyncManager().cancelSubmit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changing the input type can replace the typeface and move the cursor, so the selection
        // and typeface are saved first and restored afterwards.
        int start = passwordField.getSelectionStart();
        int end = passwordField.getSelectionEnd();
        Typeface tf = passwordField.getTypeface();
        passwordField.setInputType((isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD) | InputType.TYPE_CLASS_TEXT);
        passwordField.setTypeface(tf);
        passwordField.setSelection(start, end);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ViewIds.syncSubmitButton) {
            submit();
        } else if (id == ViewIds.syncForgotPassword) {
            CharSequence email = emailField.getText();
            StringBuilder url = new StringBuilder("https://auth.example/account/lost-password");
            // The current field text, URL-encoded, is added as the username parameter only when
            // the field is non-empty.
            if (!TextUtils.isEmpty(email)) {
                url.append("?username=");
                url.append(Uri.encode(email.toString()));
            }

            LoadRequestBuilder request = LoadRequest.builder(url.toString());
            request.type = AnimationType.LINK;
            request.asNewTab().submit();

            EventBus.post(new LostPasswordOpenedEvent());
        } else {
            super.onClick(v);
        }
    }

    /**
     * A non-zero action turns the "_SYNC_LINK_" placeholder in the message into a link that
     * switches form. ErrorType.SIGN_IN gets the sign-in link text, and any other action gets the
     * create-account link. With action 0 the message is shown plainly, and in every case the email
     * icon switches to the error state.
     */
    void showLinkedError(int messageId, int action) {
        if (action != 0) {
            Resources res = getResources();
            int linkColor = res.getColor(IntegerIds.linkColor);
            int linkPressedColor = res.getColor(IntegerIds.linkPressedColor);

            final SyncLinkClickListener listener = new SyncLinkClickListener(linkColor, linkPressedColor, action);
            ViewUtils.linkifyText(errorText, listener, "_SYNC_LINK_", messageId, action == ErrorType.SIGN_IN ? StringIds.syncSignInLink : StringIds.syncCreateAccountLink);
            errorText.setVisibility(View.VISIBLE);
        } else {
            showMessage(messageId);
        }

        setStatusIcon(emailStatusIcon, StatusIconLevel.ERROR);
    }

    boolean isValidPassword(CharSequence password) {
        // The sign-in form accepts any non-empty password, but every other mode needs at least 8
        // characters: "1234567" fails and "12345678" passes.
        if (mode == 1) {
            return !TextUtils.isEmpty(password);
        } else {
            return !TextUtils.isEmpty(password) && password.length() >= 8;
        }
    }

    static void setStatusIcon(StylingImageView icon, int level) {
        // The drawable level is the StatusIconLevel constant minus one.
        icon.getBackground().setLevel(level - 1);
    }

    /**
     * While busy, the spinner replaces the submit button and the inputs are disabled. Ending the
     * busy state does not show the error text again.
     */
    void setBusy(boolean busy) {
        submitButton.setVisibility(busy ? View.INVISIBLE : View.VISIBLE);
        modeSpinner.setVisibility(busy ? View.VISIBLE : View.INVISIBLE);
        if (busy) {
            errorText.setVisibility(View.INVISIBLE);
        }
        passwordField.setEnabled(!busy);
        emailField.setEnabled(!busy);
        forgotPasswordLink.setEnabled(!busy);
    }

    boolean isValidUsername(CharSequence username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }

        final String mail = username.toString();
        // The sign-in form accepts any username of 3 or more characters.
        if (mode == 1) {
            return mail.length() >= 3;
        } else {
            int atIndex = mail.indexOf("@");
            if (atIndex <= 0) {
                return false;
            }

            int dotIndex = mail.indexOf(".", atIndex + 1);
            return dotIndex > atIndex + 1 && dotIndex < mail.length() - 1;
        }
    }

    void showMessage(int stringId) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(stringId);
    }

    /**
     * Empty text never matches, even while confirmedEmail is null.
     */
    boolean matchesConfirmedEmail(CharSequence text) {
        return !TextUtils.isEmpty(text) && text.toString().equals(confirmedEmail);
    }

    /**
     * Does nothing when the mode is unchanged. On a change, the password is cleared and its icon
     * and the error text are reset, since the rules and wording differ by form.
     */
    void setMode(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            if (this.mode == 1) {
                actionBar.setTitleRes(StringIds.syncSignInTitle);
                submitButton.setText(StringIds.signInButton);
                passwordField.setHint(StringIds.syncPasswordHint);
                forgotPasswordLink.setVisibility(View.VISIBLE);
                showPasswordBox.setChecked(false);
                // On the sign-in form, the show-password box is hidden when either screen side is
                // 500 dp or less.
                final boolean smallScreen = Dimens.getScreenWidthDp() <= 500 || Dimens.getScreenHeightDp() <= 500;
                showPasswordBox.setVisibility(smallScreen ? View.GONE : View.VISIBLE);
            } else {
                actionBar.setTitleRes(StringIds.syncCreateAccountTitle);
                submitButton.setText(StringIds.syncCreateAccountButton);
                passwordField.setHint(StringIds.syncNewPasswordHint);
                forgotPasswordLink.setVisibility(View.GONE);
                // The create form starts with the password shown.
                showPasswordBox.setChecked(true);
                showPasswordBox.setVisibility(View.VISIBLE);
            }
            errorText.setVisibility(View.INVISIBLE);
            passwordField.setText(null);
            setStatusIcon(passwordStatusIcon, StatusIconLevel.NONE);
        }
    }

    /**
     * && binds before ||, so submit needs a valid password plus either the confirmed email or,
     * only on the sign-in form, any valid-looking username. On the create form the email must have
     * passed the server check.
     */
    boolean canSubmit() {
        return isValidPassword(passwordField.getText()) &&
                (matchesConfirmedEmail(emailField.getText()) || mode == 1 && isValidUsername(emailField.getText()));
    }

    /**
     * The text is copied into pendingEmail before the request so that result handlers word errors
     * from what was checked. Any earlier check is cancelled, and the new id is stored so that
     * SyncManager routes its result as an email check.
     */
    void requestEmailCheck() {
        pendingEmail = emailField.getText().toString();
        SyncManager syncManager = AppServices.getSyncManager();
        String email = pendingEmail;
        syncManager.cancelRegister();
        syncManager.pendingSessionId = AppContext.instance.accountApi.checkEmail(email, syncManager);
    }

    /**
     * Mode 2 creates an account and every other mode signs in. In both branches the cancel call
     * runs before the new credentials are stored, because cancelling clears email, token and
     * password on the SyncManager. Flag value 2, which a successful result sets again, is cleared
     * for the new request.
     */
    private void submit() {
        AppServices.getSyncManager().cancelRegister();
        if (mode == 2) {
            setBusy(true);
            final String email = emailField.getText().toString();
            final String password = passwordField.getText().toString();
            SyncManager syncManager = AppServices.getSyncManager();
            syncManager.cancelSubmit();
            syncManager.email = email;
            // Account creation uses an empty token and sign-in a null one.
            syncManager.token = "";
            syncManager.password = password;
            syncManager.flags &= ~2;
            syncManager.pendingSubmitId = AppContext.instance.accountApi.createAccount(syncManager.email, syncManager.password, syncManager);
        } else {
            setBusy(true);
            final String email = emailField.getText().toString();
            final String password = passwordField.getText().toString();
            SyncManager syncManager = AppServices.getSyncManager();
            syncManager.cancelSignIn();
            syncManager.email = email;
            syncManager.token = null;
            syncManager.password = password;
            syncManager.flags &= ~2;
            syncManager.pendingSignInId = AppContext.instance.accountApi.logIn(syncManager.email, syncManager.password, syncManager);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.unregister(busListener);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Only Enter key events are handled; a null event or any other key returns false.
        if (keyEvent != null) switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // On release, submits when allowed. Otherwise the password error takes
                    // priority, then the email error, and with nothing to report both icons and
                    // the error text are cleared.
                    if (canSubmit()) {
                        submit();
                    } else {
                        if (!TextUtils.isEmpty(passwordField.getText()) && !isValidPassword(passwordField.getText())) {
                            showMessage(StringIds.syncInvalidPassword);
                            setStatusIcon(passwordStatusIcon, StatusIconLevel.ERROR);
                        } else if (!TextUtils.isEmpty(emailField.getText()) && !matchesConfirmedEmail(emailField.getText())) {
                            showLinkedError(StringIds.syncInvalidEmail, 0);
                        } else {
                            errorText.setVisibility(View.INVISIBLE);
                            setStatusIcon(emailStatusIcon, StatusIconLevel.NONE);
                            setStatusIcon(passwordStatusIcon, StatusIconLevel.NONE);
                        }
                    }
                }
                // Only the key press is reported as handled, the release is not
                return keyEvent.getAction() != KeyEvent.ACTION_UP;
        }
        return false;
    }
}
