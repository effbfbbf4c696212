package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Posted to have a dialog fragment shown by the activity.
 */
public final class DialogWrapper {
    public final DialogFragment dialog;

    public DialogWrapper(DialogFragment dialog) {
        this.dialog = dialog;
    }
}
