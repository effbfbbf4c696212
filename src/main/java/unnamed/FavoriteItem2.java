/*
 * Adapts a backend Favorite to FavoriteItem. Each accessor reads or writes the wrapped node, the
 * view type is always the single-favorite type, and every such item is editable. isDeletable and
 * isDraggable map to the backend's CanChangeParent and CanTransformToFolder. FavoritesManager
 * reaches the node through getFavorite when it moves or groups items.
 */
package unnamed;

import com.opera.android.op.Favorite;
import com.opera.android.op.GURL;

public class FavoriteItem2 extends FavoriteItem {

    protected final Favorite favorite;

    /**
     * Favorite wrapper.
     */
    public FavoriteItem2(final Favorite node) {
        favorite = node;
    }

    @Override
    public final long getId() {
        return favorite.id();
    }

    @Override
    public final String getTitle() {
        return favorite.title();
    }

    @Override
    public final void setTitle(final String value) {
        favorite.SetTitle(value);
    }

    public final void setUrl(final GURL value) {
        favorite.SetURL(value);
    }

    @Override
    public final String getUrl() {
        return favorite.url().spec();
    }

    @Override
    public final String getIconUrl() {
        return favorite.thumbnail_path();
    }

    @Override
    public final ViewType getViewType() {
        return ViewType.SINGLE_FAVORITE_VIEW_TYPE;
    }

    @Override
    public void requestUpdate() {
        // Marks the node activated in the backend before the base update runs; SavedPageItem2
        // overrides this method without that call.
        favorite.Activated();
        super.requestUpdate();
    }

    @Override
    public final boolean isDeletable() {
        return favorite.CanChangeParent();
    }

    @Override
    public final boolean isDraggable() {
        return favorite.CanTransformToFolder();
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

    final Favorite getFavorite() {
        return favorite;
    }

}
