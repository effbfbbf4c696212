/*
 * When the shown dialog is dismissed, clears the queue's current entry and shows the next pending
 * dialog; dismissal is what moves the queue forward.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DialogQueue queue;

    DialogDismissListener(DialogQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.queue.current = null;
        this.queue.showNext();
    }
}
