package unnamed;

/**
 * Posted when a sync help page has been opened in a tab.
 */
public final class LostPasswordOpenedEvent {
}
