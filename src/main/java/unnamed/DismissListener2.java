package unnamed;

import android.app.Dialog;

/**
 * A dialog fragment that runs an action when it is dismissed, e.g. to take back the layout
 * listener that sized its window.
 */
public interface DismissListener2 {
    Dialog getDialog();

    void setDismissAction(Runnable action);
}
