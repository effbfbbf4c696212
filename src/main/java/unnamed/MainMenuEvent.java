package unnamed;

/**
 * Posted when a bar's menu button is clicked: the main menu opens.
 */
public final class MainMenuEvent {
}
