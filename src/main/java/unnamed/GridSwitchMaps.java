package unnamed;

/**
 * How FavoriteGridView handles each tile state and action, indexed by value - 1. States: 1 shown,
 * 2 and 3 hidden, 4 highlighted. Actions: 1 select, 2 bind for dragging.
 */
public final class GridSwitchMaps {
    public static final int[] itemStates = new int[ItemState.DELETED];
    public static final int[] itemActions = new int[ItemAction.LONG_CLICK];

    static {
        itemStates[ItemState.NORMAL - 1] = 1;
        itemStates[ItemState.VISIBLE - 1] = 1;
        itemStates[ItemState.SELECTED - 1] = 4;
        itemStates[ItemState.HIGHLIGHTED - 1] = 4;
        itemStates[ItemState.DRAGGED - 1] = 2;
        itemStates[ItemState.DRAG_TARGET - 1] = 4;
        itemStates[ItemState.DELETED - 1] = 3;
        itemActions[ItemAction.CLICK - 1] = 1;
        itemActions[ItemAction.LONG_CLICK - 1] = 2;
    }

    private GridSwitchMaps() {
    }
}
