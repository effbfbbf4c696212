package unnamed;

/**
 * Posted when the user clears the browsing session (cookies and cached pages).
 */
public final class ClearSessionEvent {
}
