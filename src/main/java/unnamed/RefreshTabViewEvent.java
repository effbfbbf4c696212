package unnamed;

/**
 * Asks for the toolbar and the overlays to be brought up to date for the tab shown.
 */
public final class RefreshTabViewEvent {
}
