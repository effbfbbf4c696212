/*
 * Check box listener that writes each toggled box's state to the setting named by its tag.
 */
package unnamed;

import com.opera.android.custom_views.CheckBox;

final class CheckBoxCallback implements CheckBoxListener {
    final BaseSettingsFragment owner;

    CheckBoxCallback(BaseSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckBox(CheckBox checkBox) {
        BaseSettingsFragment.saveCheckBox(checkBox);
    }
}
