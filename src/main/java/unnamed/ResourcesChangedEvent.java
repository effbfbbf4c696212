package unnamed;

/**
 * Posted when the app's resources changed (language, theme), so cached ones are read again.
 */
public final class ResourcesChangedEvent {
}
