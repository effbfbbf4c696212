/*
 * Counts taps on the installation id button; on the seventh tap it posts a
 * HiddenSettingsUnlockedEvent and shows each install referrer row whose value is present. The
 * values come from SettingsManager.getUtmParameter and are written into StatusButtons under the
 * fragment's rootView.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.opera.android.settings.StatusButton;

final class InstallationIdClickListener implements View.OnClickListener {
   /**
    * Kept per listener instance; setupInstallationIdButton attaches a new listener on each call,
    * so the count then starts again at 0.
    */
   int clickCount = 0;
   final AbstractSettingsFragment settingsFragment;

   InstallationIdClickListener(AbstractSettingsFragment settingsFragment) {
      this.settingsFragment = settingsFragment;
   }

   @Override
   public final void onClick(View view) {
      int count = this.clickCount + 1;
      this.clickCount = count;
      // The seventh tap reveals the install referrer's source and campaign
      if(this.clickCount == 7) {
         HiddenSettingsUnlockedEvent event = new HiddenSettingsUnlockedEvent();
         EventBus.post(event);
         SettingsManager settings = App.getSettings();
         String source = settings.getUtmParameter("utm_source");
         // A null or empty parameter leaves its label and button as they are in the layout.
         if(!TextUtils.isEmpty(source)) {
            this.settingsFragment.rootView.findViewById(ViewIds.referrerSourceLabel).setVisibility(View.VISIBLE);
            this.settingsFragment.rootView.findViewById(ViewIds.referrerSourceButton).setVisibility(View.VISIBLE);
            StatusButton sourceButton = (StatusButton)this.settingsFragment.rootView.findViewById(ViewIds.referrerSourceButton);
            sourceButton.setStatus((CharSequence)source);
         }

         String campaign = App.getSettings().getUtmParameter("utm_campaign");
         if(!TextUtils.isEmpty(campaign)) {
            this.settingsFragment.rootView.findViewById(ViewIds.referrerCampaignLabel).setVisibility(View.VISIBLE);
            this.settingsFragment.rootView.findViewById(ViewIds.referrerCampaignButton).setVisibility(View.VISIBLE);
            StatusButton campaignButton = (StatusButton)this.settingsFragment.rootView.findViewById(ViewIds.referrerCampaignButton);
            campaignButton.setStatus((CharSequence)campaign);
         }
      }

   }
}
