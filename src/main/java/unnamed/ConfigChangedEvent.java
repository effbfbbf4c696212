package unnamed;

/**
 * Posted when the configuration changed, so cached resources are read again.
 */
public final class ConfigChangedEvent {
}
