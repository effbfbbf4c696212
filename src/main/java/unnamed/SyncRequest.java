package unnamed;

/**
 * Options of a sync target the OBML engine makes for a page view; none are set by this app.
 */
public final class SyncRequest {
}
