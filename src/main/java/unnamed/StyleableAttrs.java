/*
 * Collects the attribute arrays and their index constants for several custom views. View code
 * passes an array to obtainStyledAttributes and reads the returned TypedArray at the matching
 * indices, as StyleHelper does with Private.
 */
package unnamed;

import com.opera.android.mini.R;

/**
 * Resource ids under the names the code uses; each one set from R.
 */
public final class StyleableAttrs {
    /**
     * Each int[] lists the attribute ids of one styleable. The ints named with that prefix are
     * positions in that array, not attribute ids, so they only index a TypedArray obtained with
     * that same array.
     */
    public static final int[] StylingImageView = R.styleable.StylingImageView;
    public static final int StylingImageView_image_color = R.styleable.StylingImageView_image_color;
    public static final int StylingImageView_delayed_src = R.styleable.StylingImageView_delayed_src;
    public static final int StylingImageView_airy = R.styleable.StylingImageView_airy;
    public static final int StylingImageView_src = R.styleable.StylingImageView_src;
    public static final int StylingImageView_tint_color = R.styleable.StylingImageView_tint_color;
    /**
     * StyleHelper reads private_mode at this index and defaults it to false.
     */
    public static final int[] Private = R.styleable.Private;
    public static final int Private_private_mode = R.styleable.Private_private_mode;
    public static final int[] PullSpinner = R.styleable.PullSpinner;
    public static final int PullSpinner_barColor = R.styleable.PullSpinner_barColor;
    public static final int PullSpinner_diameter = R.styleable.PullSpinner_diameter;
    public static final int PullSpinner_angle = R.styleable.PullSpinner_angle;
    public static final int PullSpinner_barThicknessRatio = R.styleable.PullSpinner_barThicknessRatio;
    /**
     * The values come from the generated R class, so they follow any change to a styleable's
     * attributes; hard-coded numbers here would go stale on the next build.
     */
    public static final int[] SpacingPagerTabStrip = R.styleable.SpacingPagerTabStrip;
    public static final int SpacingPagerTabStrip_maxWidth = R.styleable.SpacingPagerTabStrip_maxWidth;
    public static final int[] Spinner = R.styleable.Spinner;
    public static final int Spinner_drawable = R.styleable.Spinner_drawable;
    /**
     * The decoration inset indices sit beside the margin and decoration ones in one array, so a
     * single TypedArray read gives all of them.
     */
    public static final int[] Popup_LayoutParams = R.styleable.Popup_LayoutParams;
    public static final int Popup_LayoutParams_horizontal_margin = R.styleable.Popup_LayoutParams_horizontal_margin;
    public static final int Popup_LayoutParams_decoration_top = R.styleable.Popup_LayoutParams_decoration_top;
    public static final int Popup_LayoutParams_decoration_bottom = R.styleable.Popup_LayoutParams_decoration_bottom;
    public static final int Popup_LayoutParams_decoration_inset_left = R.styleable.Popup_LayoutParams_decoration_inset_left;
    public static final int Popup_LayoutParams_decoration_inset_top = R.styleable.Popup_LayoutParams_decoration_inset_top;
    public static final int Popup_LayoutParams_decoration_inset_right = R.styleable.Popup_LayoutParams_decoration_inset_right;
    public static final int Popup_LayoutParams_decoration_inset_bottom = R.styleable.Popup_LayoutParams_decoration_inset_bottom;
    public static final int Popup_LayoutParams_decoration_inset_by_padding = R.styleable.Popup_LayoutParams_decoration_inset_by_padding;
}
