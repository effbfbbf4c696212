/*
 * Handles both buttons of the overwrite prompt: the prompt is always dismissed, and only the
 * replace case applies the rename again with overwrite on.
 */
package unnamed;

import android.content.DialogInterface;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener {
    final RenameDialogFragment fragment;

    private OverwriteConfirmListener(RenameDialogFragment fragment) {
        this.fragment = fragment;
    }

    OverwriteConfirmListener(RenameDialogFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case -1:
                this.fragment.applyRename(true);
                break;
            // Any other button, including Cancel, only closes the prompt.
            default:
                break;
        }
    }
}
