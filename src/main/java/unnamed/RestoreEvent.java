package unnamed;

/**
 * Posted when the saved tabs have been restored.
 */
public final class RestoreEvent {
}
