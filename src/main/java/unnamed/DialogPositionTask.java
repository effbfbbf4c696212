/*
 * Deferred sizing for a settings dialog. An IconSettingFragment sizes its own option group against
 * the view; any other dialog gets its window width tied to the view. The resulting cleanup,
 * possibly null, goes to the dialog to run on dismiss.
 */
package unnamed;

import android.view.View;
import android.view.Window;

final class DialogPositionTask implements Runnable {
    final DismissListener2 target;
    final View view;

    DialogPositionTask(DismissListener2 target, View view) {
        this.target = target;
        this.view = view;
    }

    @Override
    public final void run() {
        Runnable cleanup;
        if (this.target instanceof IconSettingFragment) {
            Window window = this.target.getDialog().getWindow();
            cleanup = ((IconSettingFragment) this.target).attachLayoutAdjuster(window, this.view);
        } else {
            // Passing false makes the cleanup come back to this task rather than being bound to
            // the dialog's dismiss listener.
            cleanup = BaseSettingsFragment.attachWidthAdjuster(this.view, this.target.getDialog(), false);
        }
        this.target.setDismissAction(cleanup);
    }
}
