/*
 * Keeps one shared feed locale. updateLocale rebuilds it from the selected language and country
 * settings, matched against the platform's available locales.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Locale selected for the discover feed, read from the settings.
 */
public final class DiscoverLanguage {
	private static final DiscoverLanguage instance = new DiscoverLanguage();
	final SettingsManager prefs;
	Locale locale;

	private DiscoverLanguage() {
		prefs = App.getSettings();
	}

	public static DiscoverLanguage getInstance() {
		return instance;
	}

	static Locale findLocale(String language, String country, Locale defaultValue) {
		// A tag with a dash at index 2, such as pt-BR, is cut to its two-letter code pt. Other
		// tags are kept as they are.
		if (!TextUtils.isEmpty(language) && language.length() != 2) {
			int sep = language.indexOf("-");
			if (sep == 2) {
				language = language.substring(0, sep);
			}
		}
		boolean hasCountry = !TextUtils.isEmpty(country);
		boolean hasLanguage = !TextUtils.isEmpty(language);
		if (hasCountry || hasLanguage) {
			final Locale[] locales = Locale.getAvailableLocales();

			// With both parts, an exact available match wins, or else a new locale is built. With
			// one part, the first available locale sharing it is returned, or else defaultValue.
			if (hasCountry && hasLanguage) {
				for (Locale locale : locales) {
					if (locale.getLanguage().equals(language) && locale.getCountry().equals(country)) {
						return locale;
					}
				}
				// No available locale matches both, so build one directly.
				return new Locale(language, country);
			}
			if (hasLanguage) {
				for (Locale locale : locales) {
					if (locale.getLanguage().equals(language)) {
						return locale;
					}
				}
			}
			if (hasCountry) {
				for (Locale locale : locales) {
					if (locale.getCountry().equals(country)) {
						return locale;
					}
				}
			}
		}
		return defaultValue;
	}

	public final void updateLocale() {
		String language = prefs.getString("discover_selected_language");
		String country = prefs.getString("discover_selected_country");
		// The country is upper-cased under a fixed locale to match the form getCountry returns, so
		// br finds BR. locale becomes null when nothing matches.
		locale = findLocale(language, country.toUpperCase(Locale.US), null);
	}
}
