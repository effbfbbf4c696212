/*
 * Handles clicks on the Save button by applying the rename without overwrite, so any name clash
 * first asks the user.
 */
package unnamed;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {
    final RenameDialogFragment fragment;

    ApplyClickListener(RenameDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.applyRename(false);
    }
}
