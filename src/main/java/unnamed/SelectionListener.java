package unnamed;

/**
 * Told when a text selection has settled (its handles stopped moving).
 */
public interface SelectionListener {
    void onSelectionSettled();
}
