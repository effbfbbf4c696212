/*
 * Row click handler for a RadioSettingFragment. It records the clicked row's tag as selectedIndex,
 * lets the fragment update the rows when the choice changed, and dismisses the dialog.
 */
package unnamed;

import android.view.View;

final class RadioOptionClickListener implements View.OnClickListener {
    final RadioSettingFragment owner;
    final View option;

    RadioOptionClickListener(RadioSettingFragment owner, View option) {
        this.owner = owner;
        this.option = option;
    }

    @Override
    public final void onClick(View v) {
        // Clicks arriving while the fragment is detached, not added or being removed are ignored.
        if (!this.owner.isDetached() && this.owner.isAdded() && !this.owner.isRemoving()) {
            // Looked up before selectedIndex changes, so this is the old value's row, or null.
            View previousOption = this.owner.optionContainer.findViewWithTag(this.owner.selectedIndex);
            this.owner.selectedIndex = (Integer) v.getTag();
            // Rows are compared rather than indices, so clicking the current choice only
            // dismisses.
            if (this.option != previousOption) {
                this.owner.onSelectionChanged(this.option, previousOption);
            }
            this.owner.dismiss();
        }
    }
}
