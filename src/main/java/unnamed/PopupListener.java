package unnamed;

/**
 * A popup that sets up its own click handling (a modal popup takes no outside clicks).
 */
public interface PopupListener {
    void setupClickListener();
}
