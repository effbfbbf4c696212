package unnamed;

/**
 * Posted when a refresh held back while the browser was hidden goes ahead.
 */
public final class ResumeRefreshEvent {
}
