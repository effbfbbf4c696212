package unnamed;

/**
 * Posted to close the open menu.
 */
public final class CloseMenuEvent {
}
