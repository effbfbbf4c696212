package unnamed;

/**
 * Posted when the current search engine changed.
 */
public final class SearchEngineChangedEvent {
}
