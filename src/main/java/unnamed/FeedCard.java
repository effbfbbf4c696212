package unnamed;

/**
 * A card of the discover feed as the engine hands it out: its key, the URL of its article and
 * the engine's handle of it, freed by release.
 */
public final class FeedCard {
    public final String key;
    public final String url;
    private long handle;

    private FeedCard(String key, String url, long handle) {
        this.key = key;
        this.url = url;
        this.handle = handle;
    }

    @ClassRetained
    static FeedCard create(String key, String url, long handle) {
        return new FeedCard(key, url, handle);
    }

    public void release() {
        DiscoverManager.releaseHandle(handle);
        handle = 0L;
    }
}
