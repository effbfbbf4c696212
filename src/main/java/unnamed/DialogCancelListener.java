/*
 * When the queued dialog is cancelled, calls the entry's show, which in turn calls its provider's
 * dismiss.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DialogQueue queue;
    final DialogEntry entry;

    DialogCancelListener(DialogQueue queue, DialogEntry entry) {
        this.queue = queue;
        this.entry = entry;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        entry.show();
    }
}
