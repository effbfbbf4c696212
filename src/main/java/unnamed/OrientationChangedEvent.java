package unnamed;

/**
 * Posted when the activity's orientation changed and its views were updated for it.
 */
public final class OrientationChangedEvent {
}
