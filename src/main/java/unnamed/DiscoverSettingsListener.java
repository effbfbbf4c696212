/*
 * Otto subscriber that refreshes the shared discover locale when the selected country or language
 * setting changes. Other setting names are ignored.
 */
package unnamed;

import com.squareup.otto.Subscribe;

public final class DiscoverSettingsListener {
	final DiscoverLanguage language;

	private DiscoverSettingsListener(DiscoverLanguage language) {
		this.language = language;
	}

	public DiscoverSettingsListener(DiscoverLanguage language, byte unused) {
		this(language);
	}

	@Subscribe
	public final void onSettingChanged(NamedKey setting) {
		if ("discover_selected_country".equals(setting.name) || "discover_selected_language".equals(setting.name)) {
			language.updateLocale();
		}
	}
}
