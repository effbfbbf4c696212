/*
 * Re-checks the edit form after each text change, which enables or disables its save button; the
 * other two TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {
    final FavoriteEditFragment fragment;

    private TextChangeWatcher(FavoriteEditFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    TextChangeWatcher(FavoriteEditFragment fragment, byte paramByte) {
        this(fragment);
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        fragment.updateSaveButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
