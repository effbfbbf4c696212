package unnamed;

/**
 * Posted when the main menu is done: it went back or stopped the page, or opened something in
 * its place (a popup, another mode). The menu closes.
 */
public final class OpenMenuEvent {
}
