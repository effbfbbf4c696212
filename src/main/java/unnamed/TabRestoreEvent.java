package unnamed;

/**
 * Posted when the saved tabs may be restored.
 */
public final class TabRestoreEvent {
}
