/*
 * Click handler for a settings status button. While the fragment is attached, it creates a dialog
 * for the button's key and posts it on the event bus inside a DialogWrapper. It then schedules the
 * tablet-only sizing against the settings view.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.StatusButton;

final class StatusButtonClickListener implements View.OnClickListener {
    final BaseSettingsFragment owner;
    final String key;

    StatusButtonClickListener(BaseSettingsFragment owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onClick(View v) {
        if (!this.owner.isDetached() && this.owner.isAdded() && !this.owner.isRemoving()) {
            StatusButton statusButton = (StatusButton) v;
            // OptionValues.SECOND picks the icon dialog, and any other dialogType picks the plain
            // radio dialog; both are titled with the button's caption.
            RadioSettingFragment settingDialog = statusButton.dialogType == OptionValues.SECOND ?
                    BaseSettingsFragment.createIconSetting(statusButton.getCaption(), this.key) :
                    BaseSettingsFragment.createRadioSetting(statusButton.getCaption(), this.key);
            EventBus.post(new DialogWrapper(settingDialog));
            // The sizing task is posted after the dialog event, so it runs on a later turn of the
            // message loop, and only on tablets.
            BaseSettingsFragment.postDialogPosition(this.owner.findSettingsView(), settingDialog);
        }
    }
}
