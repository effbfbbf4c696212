package unnamed;

/**
 * One history entry as the OBML engine reports it; its state is the engine's own data for the
 * page.
 */
final class ObmlHistoryEntry implements NavigationEntry {
    final ScrollableView view;
    private final int id;
    private final String url;
    private final String title;
    private final byte[] state;

    ObmlHistoryEntry(ScrollableView view, int id, String url, String title, byte[] state) {
        this.view = view;
        this.id = id;
        this.url = url != null ? url : "";
        this.title = title != null ? title : "";
        this.state = state;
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
        return url;
    }

    @Override
    public final byte[] getPayload() {
        return state;
    }

    /** Engine pages (opera:, server:) are not saved. */
    @Override
    public final boolean isPersistable() {
        return !url.startsWith("opera:") && !url.startsWith("server:");
    }
}
