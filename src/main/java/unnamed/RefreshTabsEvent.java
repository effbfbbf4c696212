package unnamed;

/**
 * Asks for the tab list UI to be built again.
 */
public final class RefreshTabsEvent {
}
