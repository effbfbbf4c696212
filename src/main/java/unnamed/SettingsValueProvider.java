/*
 * SettingsManager subclass supplying option label arrays for five keys and a value mapping for the
 * cookies key; other keys fall back to the base class. The order of each label array fixes which
 * stored index each label stands for.
 */
package unnamed;

import com.opera.android.mini.R;

public final class SettingsValueProvider extends SettingsManager {
    @Override
    public final int[] getOptionIds(String key) {
        if (key.equals("accept_cookies")) {
            return new int[]{R.string.settings_cookies_disabled_button, R.string.settings_cookies_enabled_button};
        } else if (key.equals("obml_text_size")) {
            // Small screens get a fourth option; on other screens a stored 3 falls outside this
            // array.
            return isSmallScreen() ? new int[]{R.string.settings_obml_text_size_small, R.string.settings_obml_text_size_medium, R.string.settings_obml_text_size_large, R.string.settings_obml_text_size_extra_large} : new int[]{R.string.settings_obml_text_size_small, R.string.settings_obml_text_size_medium, R.string.settings_obml_text_size_large};
        } else if (key.equals("feeds")) {
            // Stored 0 is FeedsMode.FEEDS_OFF and 1 is FEEDS_ON, so "disabled" comes first.
            return new int[]{R.string.settings_feeds_disabled, R.string.settings_feeds_in_speed_dial};
        } else if (key.equals("obml_protocol")) {
            return new int[]{R.string.settings_obml_protocol_http, R.string.settings_obml_protocol_socket_http};
        } else if (key.equals("start_page_tabs")) {
            return new int[]{R.string.settings_start_page_content_all, R.string.settings_start_page_content_speed_dial_only};
        } else {
            return super.getOptionIds(key);
        }
    }

    @Override
    public final int[] getSummaryIds(String key) {
        if (key.equals("accept_cookies")) {
            // Maps the two cookie rows to stored values one below the policy constants. Every
            // other key gets null, meaning the row position is the stored value.
            return new int[]{CookiePolicy.DISABLED - 1, CookiePolicy.ENABLED - 1};
        }
        return null;
    }
}
