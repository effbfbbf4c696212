package unnamed;

/**
 * Asks the overlay fragment to close; show tells whether a panel or menu is coming up instead.
 */
public final class CloseOverlayEvent {
    public final boolean show;

    public CloseOverlayEvent(boolean show) {
        this.show = show;
    }
}
