/*
 * Handles both buttons of the new-folder dialog: the positive button creates a folder named by the
 * input text and selects it, and either button then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class CreateFolderClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonId) {
        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
            String folderName = input.getText().toString();
            SyncFolderDialogFragment.createFolderAndSelect(owner, folderName, folder);
        }

        dialogInterface.dismiss();
    }

    final SyncFolderDialogFragment owner;

    final EditText input;

    private final SyncFolder folder;

    CreateFolderClickListener(SyncFolderDialogFragment fragment, EditText editText) {
        owner = fragment;
        input = editText;
        // The parent is fixed when the listener is built, so the folder is created under the
        // folder that was current when the dialog opened, even if the picker moves later.
        folder = owner.currentFolder;
    }
}
