package unnamed;

/**
 * Asks the browser to open the main menu, or close it if it is open.
 */
public final class MenuToggleEvent {
}
