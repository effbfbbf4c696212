package unnamed;

/**
 * Asks the omnibar to bring its menu up to date.
 */
public final class RefreshMenuEvent {
}
