/*
 * Adapter variant that draws each item as a bare icon view, with no title, no click handling and a
 * single view type for all items.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class PreviewItemAdapter extends FavoriteItemAdapter {
    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    protected final View createView(Context paramContext, ViewGroup paramViewGroup, ViewType paramItemViewType) {
        // Ignores the view type, so folders and items get the same icon view, matching a view type
        // count of 1.
        return new FavoriteIconView(paramContext);
    }

    @Override
    protected final void bindView(Context paramContext, View paramView, FavoriteItem paramFavoriteItem) {
        FavoriteIconView localIconView = (FavoriteIconView) paramView;
        String str = paramFavoriteItem.getIconUrl();
        AppServices.getBookmarksModel();
        int i = Dimens.favorite_icon_fallback;
        // A null icon URL shows the fallback resource as the default icon.
        if (str != null) {
            localIconView.setIcon(str, i);
        } else {
            localIconView.setDefaultIcon(i);
        }
    }

    @Override
    protected final boolean isClickable() {
        return false;
    }
}
