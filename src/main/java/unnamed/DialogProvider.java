/*
 * Creates a queued dialog for a context and can dismiss it.
 */
package unnamed;

import android.content.Context;

public interface DialogProvider {
    QueuedDialog createDialog(Context context);

    void dismiss();
}
