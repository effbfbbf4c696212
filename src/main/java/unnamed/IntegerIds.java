/*
 * Holds colour, integer, attribute and dialog-theme ids for callers to use in place of R. The
 * three dialog-theme names all hold the platform's DeviceDefault light dialog theme, so dialogs
 * built with any of them look alike.
 */
package unnamed;

import com.opera.android.mini.R;

/**
 * Resource ids under the names the code uses; each one set from R.
 */
public final class IntegerIds {
    public static final int radioSettingDialog = android.R.style.Theme_DeviceDefault_Light_Dialog;
    public static final int iconedSettingDialog = android.R.style.Theme_DeviceDefault_Light_Dialog;
    public static final int ratingStarEmpty = R.color.rating_star_empty;
    public static final int ratingStarFilled = R.color.rating_star_filled;
    public static final int categoryDisabledText = R.color.category_disabled_text;
    public static final int categoryEnabledText = R.color.category_enabled_text;
    public static final int linkColor = R.color.sync_link;
    public static final int linkPressedColor = R.color.sync_link_pressed;
    public static final int countryPicker = android.R.style.Theme_DeviceDefault_Light_Dialog;
    /**
     * These three are integer resource ids, not milliseconds; the duration is the value stored
     * under the id.
     */
    public static final int fadeDuration = R.integer.fade_duration;
    public static final int menuAnimationDuration = R.integer.menu_animation_duration;
    public static final int scaleDuration = R.integer.scale_duration;
    public static final int highlightState = R.attr.state_highlighted;
}
