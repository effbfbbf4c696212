package unnamed;

/**
 * One entry of a tab's back/forward history. Ids are given by the engine that holds the history;
 * entries restored from a saved session have negative ids.
 */
public interface NavigationEntry {
    int getId();

    String getUrl();

    String getTitle();

    /** The URL first requested for this entry, before redirects. */
    String getInitialUrl();

    /** The engine's own state of the page (scroll position, form data ...), or null. */
    byte[] getPayload();

    /** Whether the entry is written when the session is saved. */
    boolean isPersistable();
}
