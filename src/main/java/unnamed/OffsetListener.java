package unnamed;

/** Listener for toolbar offset changes. */
public interface OffsetListener extends ToolbarListener {
    /**
     * Notifies a new toolbar offset.
     *
     * @param scrollOffset New offset.
     */
    void onOffset(int scrollOffset);
}
