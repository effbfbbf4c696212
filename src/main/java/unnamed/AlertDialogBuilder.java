package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.mini.R;

/**
 * The app's alert dialog: a title, a message or a custom view, and up to two buttons. Texts,
 * listeners and states can be set before the dialog is shown; a button click calls its listener
 * with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, and the listener closes the dialog.
 */
public class AlertDialogBuilder extends QueuedDialog {
    /** When set before applyLayout, the dialog takes the full width of the window. */
    public boolean fullWidth;
    /** The row holding the buttons; hidden until a button gets a text. */
    View buttonPanel;

    private final ButtonHolder positive = new ButtonHolder(this, DialogInterface.BUTTON_POSITIVE);
    private final ButtonHolder negative = new ButtonHolder(this, DialogInterface.BUTTON_NEGATIVE);
    private CharSequence title;
    private CharSequence message;
    private View content;
    private TextView titleView;
    private TextView messageView;
    private FrameLayout contentContainer;

    public AlertDialogBuilder(Context context) {
        super(context, UiUtils.dialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog);
        titleView = (TextView) findViewById(R.id.alertTitle);
        messageView = (TextView) findViewById(R.id.alertMessage);
        contentContainer = (FrameLayout) findViewById(R.id.alertContent);
        buttonPanel = findViewById(R.id.alertButtonPanel);
        buttonPanel.setVisibility(View.GONE);
        applyTexts();
        positive.setButton((Button) findViewById(R.id.alertPositiveButton));
        negative.setButton((Button) findViewById(R.id.alertNegativeButton));
        applyLayout();
    }

    private void applyTexts() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
        messageView.setText(message);
        messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        contentContainer.removeAllViews();
        if (content != null) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentContainer.addView(content);
        }
        contentContainer.setVisibility(content != null ? View.VISIBLE : View.GONE);
    }

    /** Sizes the window: the full width when fullWidth is set, else as wide as its content. */
    public final void applyLayout() {
        getWindow().setLayout(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence text) {
        title = text;
        applyTexts();
    }

    @Override
    public void setTitle(int textId) {
        setTitle(getContext().getText(textId));
    }

    public final void setMessage(CharSequence text) {
        message = text;
        applyTexts();
    }

    public final void setMessage(int textId) {
        setMessage(getContext().getText(textId));
    }

    /** Shows the view in place of a message. */
    public final void setView(View view) {
        content = view;
        applyTexts();
    }

    public final void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positive.setTextAndListener(getContext().getText(textId), listener);
    }

    public final void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        negative.setTextAndListener(getContext().getText(textId), listener);
    }

    public final void setPositiveButtonEnabled(boolean enabled) {
        positive.setButtonEnabled(enabled);
    }
}
