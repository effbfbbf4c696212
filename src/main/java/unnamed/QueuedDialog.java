package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that a DialogQueue shows for a tab when its turn comes.
 */
public abstract class QueuedDialog extends Dialog {
    protected QueuedDialog(Context context) {
        super(context);
    }

    protected QueuedDialog(Context context, int theme) {
        super(context, theme);
    }
}
