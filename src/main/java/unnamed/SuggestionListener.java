package unnamed;

/** Interface for communicating when items are added or removed. */
public interface SuggestionListener {
    /**
     * Called when an item gets added.
     *
     * @param item the added item.
     */
    void onItemAdded(SuggestionBase item);

    /**
     * Called when an item is removed.
     *
     * @param item the removed item.
     */
    void onItemRemoved(SuggestionBase item);
}
