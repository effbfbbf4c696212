/*
 * Holds one dialog button slot for an AlertDialogBuilder. Text, listener and enabled state that
 * arrive before the Button exists are kept and applied once setButton supplies it, and clicks are
 * routed through DialogClickListener with this slot's which value.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class ButtonHolder {
    public Button button;
    private final int which;
    final AlertDialogBuilder owner;
    /**
     * Replayed by setButton only when non-null, so a listener queued with null text is not
     * applied.
     */
    private CharSequence pendingText;
    private DialogInterface.OnClickListener pendingListener;
    private boolean enabled;

    public ButtonHolder(AlertDialogBuilder owner, int which) {
        this.owner = owner;
        this.enabled = true;
        this.which = which;
    }

    /**
     * Does nothing until a button whose layout params are MarginLayoutParams is attached.
     */
    public final void setRightMargin(int margin) {
        if (this.button != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.button.getLayoutParams();
            if (params != null) {
                params.rightMargin = margin;
                this.button.setLayoutParams(params);
            }
        }
    }

    /**
     * Applies the queued text and listener first and then the stored enabled flag, so settings
     * made before the button existed are kept.
     */
    final void setButton(Button button) {
        this.button = button;
        if (this.pendingText != null) {
            setTextAndListener(this.pendingText, this.pendingListener);
        }
        setButtonEnabled(this.enabled);
    }

    /**
     * Without a button, only the most recent text and listener are kept.
     */
    final void setTextAndListener(CharSequence text, DialogInterface.OnClickListener listener) {
        if (this.button != null) {
            // Showing any button also reveals the owner's whole button panel.
            owner.buttonPanel.setVisibility(View.VISIBLE);
            this.button.setVisibility(View.VISIBLE);
            this.button.setText(text);
            this.button.setOnClickListener(new DialogClickListener(owner, which, listener));
        } else {
            this.pendingText = text;
            this.pendingListener = listener;
        }
    }

    final void setButtonEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.button != null) {
            this.button.setEnabled(this.enabled);
        }

    }

    public final boolean isButtonVisible() {
        return this.button != null && this.button.getVisibility() == View.VISIBLE;
    }

}
