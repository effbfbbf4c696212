package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments. Shown through a transaction into a container it acts as a
 * plain fragment; shown with show() it is a dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Shows the dialog without a window title, in the given theme (a style resource).
     */
    public final void setTitleResource(int theme) {
        setStyle(STYLE_NO_TITLE, theme);
    }
}
