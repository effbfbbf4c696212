package unnamed;

/**
 * Asks the browser to reload what it shows after a change that affects pages.
 */
public final class ReloadRequestEvent {
}
