package unnamed;

/**
 * Asks for the browser's bars to be hidden.
 */
public final class HideBarsEvent {
}
