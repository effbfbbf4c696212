/*
 * Holds attribute arrays and indices for the View styleable and the favorites grid, read by index
 * from a TypedArray.
 */
package unnamed;

import com.opera.android.mini.R;

/**
 * Resource ids under the names the code uses; each one set from R.
 */
public final class Styleables {
    public static final int[] View = R.styleable.View;
    /**
     * The android_ prefix marks platform attributes included in the app's View styleable.
     */
    public static final int View_android_scrollbarFadeDuration = R.styleable.View_android_scrollbarFadeDuration;
    public static final int View_android_scrollbarDefaultDelayBeforeFade = R.styleable.View_android_scrollbarDefaultDelayBeforeFade;
    public static final int[] FavoriteGridView = R.styleable.FavoriteGridView;
    public static final int FavoriteGridView_horizontalSpacing = R.styleable.FavoriteGridView_horizontalSpacing;
    public static final int FavoriteGridView_verticalSpacing = R.styleable.FavoriteGridView_verticalSpacing;
    public static final int FavoriteGridView_itemTitleColor = R.styleable.FavoriteGridView_itemTitleColor;
}
