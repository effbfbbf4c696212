package unnamed;

/** Event dispatched to change the visibility of the toolbars. */
public class VisibilityState {
    /** True if toolbars are expanded. */
    public final boolean expanded;
    /** Flag passed along with the visibility change. */
    public final boolean animated;

    /**
     * Immutable once posted. Each subscriber interprets animated in its own way.
     */
    public VisibilityState(boolean expanded, boolean animated) {
        this.expanded = expanded;
        this.animated = animated;
    }
}
