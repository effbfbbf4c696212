package unnamed;

/**
 * A history entry as a saved session keeps it: URLs, title, the engines' page state and the search
 * made on it, if any.
 */
public final class SavedEntry implements NavigationEntry {
    /** Set when a restored tab hands the entry to its controller. */
    public int id;
    public String url;
    public String title;
    public String initialUrl;
    /** The key of the browser UI page shown for the entry; not saved. */
    public String key;
    public EntryState state;
    public int engineId;
    public String searchQuery;
    public String searchTerms;

    public SavedEntry() {
    }

    public SavedEntry(String url, String initialUrl, String title, EntryState state, SearchQuery search) {
        this.url = url;
        this.initialUrl = initialUrl;
        this.title = title;
        this.state = state;
        if (search != null) {
            this.engineId = search.engine.getId();
            this.searchQuery = search.query;
            this.searchTerms = search.terms;
        }
    }

    public final boolean hasSearchEngine() {
        return searchQuery != null;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getInitialUrl() {
        return initialUrl;
    }

    /** The page state is handed on per engine, see RenderModeHistoryFilter. */
    @Override
    public final byte[] getPayload() {
        return null;
    }

    @Override
    public final boolean isPersistable() {
        return true;
    }
}
