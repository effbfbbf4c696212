/*
 * Dialog dismiss listener that runs its stored Runnable each time the dialog is dismissed; the
 * action must not be null.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissRunner implements DialogInterface.OnDismissListener {
    final Runnable action;

    DismissRunner(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.action.run();
    }
}
