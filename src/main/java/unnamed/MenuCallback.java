package unnamed;

/**
 * Told which item of a popup menu was picked, by its id.
 */
public interface MenuCallback {
    void onMenuItemSelected(int itemId);
}
