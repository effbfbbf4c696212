/*
 * Event bus subscriber owned by AbstractSettingsFragment: each NamedKey event, which
 * SettingsManager posts when a stored value changes, reruns onContentReady, and each
 * SyncStateEvent reruns updateStatusViews.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class SettingsEventSubscriber {
	final AbstractSettingsFragment settingsFragment;

	SettingsEventSubscriber(AbstractSettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Subscribe
	public final void onSettingChanged(NamedKey event) {
		this.settingsFragment.onContentReady();
	}

	@Subscribe
	public final void onRefreshEvent(SyncStateEvent event) {
		this.settingsFragment.updateStatusViews();
	}
}
