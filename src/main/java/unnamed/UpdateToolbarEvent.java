package unnamed;

/**
 * Asks for the overlay over the toolbar to be cleared.
 */
public final class UpdateToolbarEvent {
}
