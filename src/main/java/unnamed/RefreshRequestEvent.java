package unnamed;

/**
 * Asks for the current page to be loaded again from the server.
 */
public final class RefreshRequestEvent {
}
