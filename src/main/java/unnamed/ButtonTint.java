package unnamed;

import com.opera.android.mini.R;

/**
 * Tints (colour resources) of the drop buttons' icons: light on dark buttons, dark on light ones.
 */
public final class ButtonTint {
    public static final int LIGHT = R.color.button_tint_light;
    public static final int DARK = R.color.button_tint_dark;

    private ButtonTint() {
    }
}
