package unnamed;

/**
 * Posted when the last private tab was closed.
 */
public final class PrivateTabsClosedEvent {
}
