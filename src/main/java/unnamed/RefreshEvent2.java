package unnamed;

/**
 * Posted when a start page section's content has changed and the sections refresh.
 */
public final class RefreshEvent2 {
}
