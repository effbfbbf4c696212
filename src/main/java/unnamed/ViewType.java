package unnamed;

import android.view.View;

import com.opera.android.mini.R;

/**
 * The kinds of speed dial tile: each has its layout, the id of its icon view, the icon shown
 * until a thumbnail loads, and whether a long press gives haptic feedback.
 */
public enum ViewType {
    SINGLE_FAVORITE_VIEW_TYPE(R.layout.favorite_grid_item, R.id.favorite_icon, R.drawable.favorite_default_icon, true),
    FOLDER_VIEW_TYPE(R.layout.favorite_grid_folder, R.id.favorite_icon, R.drawable.favorite_folder_icon, true),
    BOOKMARK_FOLDER_VIEW_TYPE(R.layout.favorite_grid_special_folder, R.id.favorite_icon, R.drawable.favorite_folder_icon, false),
    SAVED_PAGE_FOLDER_VIEW_TYPE(R.layout.favorite_grid_special_folder, R.id.favorite_icon, R.drawable.favorite_folder_icon, false),
    RSS_BUTTON_VIEW_TYPE(R.layout.favorite_grid_special_folder, R.id.favorite_icon, R.drawable.favorite_folder_icon, false),
    PLUS_BUTTON_VIEW_TYPE(R.layout.favorite_grid_plus, 0, 0, false);

    public final int layoutId;
    public final int iconViewId;
    public final int defaultIcon;
    public final boolean hapticFeedbackEnabled;

    ViewType(int layoutId, int iconViewId, int defaultIcon, boolean hapticFeedbackEnabled) {
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.defaultIcon = defaultIcon;
        this.hapticFeedbackEnabled = hapticFeedbackEnabled;
    }

    /**
     * Resets what the grid changed on a tile view, so that it can show another item.
     */
    public void recycle(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setVisibility(View.VISIBLE);
    }
}
