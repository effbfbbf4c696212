package unnamed;

/**
 * Posted when a link is opened in the background because the network is up.
 */
public final class ConnectionStatusEvent {
}
