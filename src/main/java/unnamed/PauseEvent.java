package unnamed;

/**
 * Posted when the browser activity goes to the background (onPause).
 */
public final class PauseEvent {
}
