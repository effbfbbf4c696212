package unnamed;

/**
 * An entry of a popup menu: its icon and the action it stands for.
 */
public final class PopupItem {
    public final int iconResId;
    public final int actionId;

    public PopupItem(int iconResId, int actionId) {
        this.iconResId = iconResId;
        this.actionId = actionId;
    }
}
