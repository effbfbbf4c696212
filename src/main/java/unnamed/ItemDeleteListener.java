package unnamed;

/**
 * Told when the delete button of a download row is pressed.
 */
public interface ItemDeleteListener {
    void onItemDeleted(Download item);
}
