/*
 * Overrides the FavoriteItem accessors with fixed empty values and the capability flags with
 * false. Grid code that treats it as an item finds nothing to bind, drag, delete, edit or select.
 */
package unnamed;

/**
 * The plus tile after the last speed dial tile; it shows no item and cannot be dragged.
 */
final class FooterItem extends FavoriteItem {
    @Override
    public void bindView(android.content.Context context, android.view.View view) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public long getId() {
        return -1;
    }

    @Override
    public String getIconUrl() {
        // Unlike the title and URL, which are empty strings, the icon URL is null.
        return null;
    }

    @Override
    public ViewType getViewType() {
        // This view type is what makes the grid draw the plus button rather than a tile.
        return ViewType.PLUS_BUTTON_VIEW_TYPE;
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
