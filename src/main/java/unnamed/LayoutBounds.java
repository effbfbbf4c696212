package unnamed;

/**
 * Left and right bounds of the omnibox layout.
 */
public final class LayoutBounds {
    /** Left bound. */
    public int left;
    /** Right bound. */
    public int right;

    private LayoutBounds() {
    }

    /**
     * Both bounds start at 0 and are public, mutable fields.
     */
    public LayoutBounds(byte b) {
        this();
    }
}
