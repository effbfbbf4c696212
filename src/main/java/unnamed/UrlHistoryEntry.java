package unnamed;

/**
 * A history entry that only knows its URL, used where a tab has no history of its own yet.
 */
public final class UrlHistoryEntry implements NavigationEntry {
    private final String url;

    public UrlHistoryEntry(String url) {
        this.url = url;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final String getInitialUrl() {
        return url;
    }

    @Override
    public final byte[] getPayload() {
        return null;
    }

    @Override
    public final boolean isPersistable() {
        return true;
    }
}
