package unnamed;

/**
 * States of a speed dial tile (FavoriteItem.type). They count from 1; GridSwitchMaps.itemStates
 * maps each to how the tile is shown.
 */
public final class ItemState {
    public static final int NORMAL = 1;
    public static final int VISIBLE = 2;
    public static final int SELECTED = 3;
    public static final int HIGHLIGHTED = 4;
    /** Being dragged: the tile's own view is hidden while the drag shows it. */
    public static final int DRAGGED = 5;
    /** A place the dragged tile can be dropped on. */
    public static final int DRAG_TARGET = 6;
    public static final int DELETED = 7;

    private ItemState() {
    }
}
