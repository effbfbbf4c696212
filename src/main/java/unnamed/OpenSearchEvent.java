package unnamed;

/**
 * Asks for the search field to open (from the discover fold view).
 */
public final class OpenSearchEvent {
}
