package unnamed;

/**
 * What happened to a speed dial tile view; they count from 1 (GridSwitchMaps.itemActions).
 */
public final class ItemAction {
    public static final int CLICK = 1;
    public static final int LONG_CLICK = 2;

    private ItemAction() {
    }
}
