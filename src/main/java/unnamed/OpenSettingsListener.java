package unnamed;

import android.view.View;

final class OpenSettingsListener implements View.OnClickListener {
   final AbstractSettingsFragment settingsFragment;

   OpenSettingsListener(AbstractSettingsFragment settingsFragment) {
      this.settingsFragment = settingsFragment;
   }

   @Override
   public final void onClick(View view) {
      // Opens sync, tagged "settings", only while the fragment is added and neither detached nor
      // being removed.
      if(!this.settingsFragment.isDetached() && this.settingsFragment.isAdded() && !this.settingsFragment.isRemoving()) {
         UiUtils.onActionClicked("settings");
      }
   }
}
