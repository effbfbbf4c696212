package unnamed;

/**
 * Posted when the main menu opens something in its place (a popup, another mode).
 */
public final class OpenMenuEvent {
}
