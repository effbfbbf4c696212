/*
 * On click, posts a LoadRequest for the help page with the default animation, then calls
 * reloadContent on the fragment.
 */
package unnamed;

import android.view.View;

final class FaqClickListener implements View.OnClickListener {
	final AbstractSettingsFragment settingsFragment;

	FaqClickListener(AbstractSettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		LoadRequest request = new LoadRequest("http://www.example/help/android", AnimationType.DEFAULT, true);
		EventBus.post(request);
		this.settingsFragment.reloadContent();
	}
}
