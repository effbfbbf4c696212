package unnamed;

import android.content.DialogInterface;
import android.view.Window;

/**
 * When the new-folder dialog closes: restores the window's soft input mode and forgets the
 * dialog.
 */
final class FolderDialogDismissListener implements DialogInterface.OnDismissListener {
    final SyncFolderDialogFragment fragment;
    private final Window window;
    private final int inputMode;

    FolderDialogDismissListener(SyncFolderDialogFragment fragment, Window window, int inputMode) {
        this.fragment = fragment;
        this.window = window;
        this.inputMode = inputMode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        window.setSoftInputMode(inputMode);
        SyncFolderDialogFragment.clearDialog(fragment);
    }
}
