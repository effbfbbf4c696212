/*
 * Click handler on each country radio button: it stores the button's CountryOption tag as the
 * dialog's selection and dismisses the dialog.
 */
package unnamed;

import android.view.View;

final class CountryClickListener implements View.OnClickListener {
    final CountryPickerDialog dialog;

    CountryClickListener(CountryPickerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Clicks are ignored once the dialog is detached, not added or being removed; the choice
        // is saved later in the dialog's onPause.
        if (!this.dialog.isDetached() && this.dialog.isAdded() && !this.dialog.isRemoving()) {
            this.dialog.selected = (CountryOption) view.getTag();
            this.dialog.dismiss();
        }
    }
}
