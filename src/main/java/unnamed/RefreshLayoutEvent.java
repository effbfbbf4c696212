package unnamed;

/**
 * Asks for the browser's layout to be worked out again.
 */
public final class RefreshLayoutEvent {
}
