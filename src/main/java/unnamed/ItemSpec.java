package unnamed;

/**
 * An entry of the main menu's item list: view id, icon and text.
 */
public final class ItemSpec {
    public final int id;
    public final int iconResId;
    public final int textResId;

    public ItemSpec(int id, int iconResId, int textResId) {
        this.id = id;
        this.iconResId = iconResId;
        this.textResId = textResId;
    }
}
