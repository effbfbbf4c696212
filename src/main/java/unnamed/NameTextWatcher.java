/*
 * Keeps the rename dialog's Save button in step with the name field by checking it again after
 * each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Listens for changes in file name field
 */
final class NameTextWatcher implements TextWatcher {
    final RenameDialogFragment fragment;

    private NameTextWatcher(RenameDialogFragment fragment) {
        this.fragment = fragment;
    }

    NameTextWatcher(RenameDialogFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.updateSaveButton();
    }

    /**
     * Only the finished edit matters, so the other two callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
