package unnamed;

/**
 * A button of the main menu's button row: view id, icon and description.
 */
public final class ButtonItem {
    public final int id;
    public final int iconResId;
    public final int descriptionResId;

    public ButtonItem(int id, int iconResId, int descriptionResId) {
        this.id = id;
        this.iconResId = iconResId;
        this.descriptionResId = descriptionResId;
    }
}
