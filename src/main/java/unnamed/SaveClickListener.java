/*
 * Attached to the cancel button; dismisses the rename fragment without applying any name.
 */
package unnamed;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    final RenameDialogFragment fragment;

    SaveClickListener(RenameDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismiss();
    }
}
