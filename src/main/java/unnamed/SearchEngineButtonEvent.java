package unnamed;

/**
 * Posted when the search engine button of the action bar is pressed: the engine panel opens, or
 * closes if it is open.
 */
public final class SearchEngineButtonEvent {
}
