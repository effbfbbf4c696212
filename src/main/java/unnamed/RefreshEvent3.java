package unnamed;

/**
 * Posted when the main menu is closing, so what it held in place (the toolbars) can update.
 */
public final class RefreshEvent3 {
}
