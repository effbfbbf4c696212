package unnamed;

/**
 * Bus event asking for the status (connection, loading) to be shown again.
 */
public final class StatusEvent {
}
