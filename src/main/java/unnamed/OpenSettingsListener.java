package unnamed;

import android.view.View;

final class OpenSettingsListener implements View.OnClickListener {
   final AbstractSettingsFragment settingsFragment;

   OpenSettingsListener(AbstractSettingsFragment settingsFragment) {
      this.settingsFragment = settingsFragment;
   }

   @Override
   public final void onClick(View view) {
      // Opens sync, tagged "settings", only if l() is false, k() is true and m() is false.
      if(!this.settingsFragment.isDetached() && this.settingsFragment.isAdded() && !this.settingsFragment.isRemoving()) {
         UiUtils.openSync("settings");
      }
   }
}
