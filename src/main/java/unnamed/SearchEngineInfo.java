package unnamed;

/**
 * A search engine with its id as a string.
 */
public final class SearchEngineInfo {
    public final String id;
    public final SearchEngine engine;

    public SearchEngineInfo(SearchEngine engine) {
        this.id = String.valueOf(engine.getId());
        this.engine = engine;
    }
}
