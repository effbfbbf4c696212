/*
 * Gates the OK button of the new-folder dialog on each text change: OK is enabled only when the
 * subclass accepts the name and the current folder list has no child of that name.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class NameInputWatcher implements TextWatcher {

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String folderName = charSequence.toString();
        // A non-null findChild result means an entry of this name already exists, so a duplicate
        // disables OK even when isValidName passes.
        boolean isValid = owner.isValidName(folderName) && FolderAdapter.findChild(((SyncFolderDialogFragment)owner).adapter, folderName, owner.getResources()) == null;
        dialog.setPositiveButtonEnabled(isValid);
    }

    final SyncFolderDialogFragment owner;

    final AlertDialogBuilder dialog;

     NameInputWatcher(SyncFolderDialogFragment one, AlertDialogBuilder builder) {
        owner = one;
        dialog = builder;
    }
}
