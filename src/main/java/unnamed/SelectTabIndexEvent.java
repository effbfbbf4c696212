package unnamed;

/**
 * Asks for the tab at index to become current.
 */
public final class SelectTabIndexEvent {
    public final int index;

    public SelectTabIndexEvent(int index) {
        this.index = index;
    }
}
