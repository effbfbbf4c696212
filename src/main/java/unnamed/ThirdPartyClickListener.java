/*
 * Loads the address supplied by the subclass through a posted LoadRequest with the default
 * animation, then reloads the fragment's content.
 */
package unnamed;

import android.view.View;

final class ThirdPartyClickListener implements View.OnClickListener {
	final AbstractSettingsFragment settingsFragment;

	ThirdPartyClickListener(AbstractSettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		String url = this.settingsFragment.getThirdPartyUrl();
		int animationType = AnimationType.DEFAULT;
		LoadRequest request = new LoadRequest(url, animationType, true);
		EventBus.post(request);
		this.settingsFragment.reloadContent();
	}
}
