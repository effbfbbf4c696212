/*
 * An EditText starts hidden and listens for editor actions. While visible is true, an action or a
 * call to dismiss hides the field. Unless the action is CANCEL, it also hands the text and
 * selection to the attached ScrollableView, and it hides the keyboard 100 ms later.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The text field laid over a page form field while it is edited. Closing it gives the text to the
 * attached page view, unless cancelled.
 */
public final class InputOverlay implements TextView.OnEditorActionListener {
    public final EditText editText;
    /**
     * Set false by dismiss. While false, onEditorAction returns false, so the action is left to
     * the default handling.
     */
    public boolean visible;
    public FrameLayout.LayoutParams layoutParams;
    public final Runnable hideKeyboardTask;

    public InputOverlay(EditText editText) {
        this.editText = editText;
        this.hideKeyboardTask = new HideKeyboardTask(editText);
        editText.setVisibility(View.GONE);
        editText.setOnEditorActionListener(this);
    }

    public final void dismiss(OverlayAction action) {
        visible = false;
        ScrollableView view = ScrollableView.getAttachedView();
        // With no attached view the text is dropped, as it is for CANCEL.
        if (view != null && action != OverlayAction.CANCEL) {
            view.b(editText.getText().toString());
            view.finishTextInput(editText.getSelectionStart(), editText.getSelectionEnd());
        }
        editText.setVisibility(View.GONE);
        // The delay gives the field a chance to be shown again first; HideKeyboardTask checks
        // visibility only when it runs.
        editText.postDelayed(hideKeyboardTask, 100L);
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!visible) {
            return false;
        }
        // IME_ACTION_GO becomes SUBMIT and every other action id becomes DONE, so both pass the
        // text on.
        dismiss(actionId == EditorInfo.IME_ACTION_GO ? OverlayAction.SUBMIT : OverlayAction.DONE);
        return true;
    }

    /** Hides the keyboard unless the field was opened again meanwhile. */
    private static final class HideKeyboardTask implements Runnable {
        private final EditText editText;

        HideKeyboardTask(EditText editText) {
            this.editText = editText;
        }

        @Override
        public final void run() {
            if (editText.getVisibility() != View.VISIBLE) {
                InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
