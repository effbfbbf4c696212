package unnamed;

/**
 * Picks a route for the URLs that must not go the usual way: saved pages, which live in the
 * engine's storage ("file://mopstorage:...") and are shown by the OBML engine from their file.
 */
public final class Router {
    private static final String STORAGE_PREFIX = "file://mopstorage:";

    /** A saved page's file URL (in the storage folder) is its own route; null for any other URL. */
    public final Route route(String url) {
        if (url != null && url.startsWith("file://" + StoragePaths.toFilePath(""))) {
            return new Route(RenderMode.OBML, url);
        }
        if (url == null || !url.startsWith(STORAGE_PREFIX)) {
            return null;
        }
        String path = StoragePaths.toFilePath(url.substring(STORAGE_PREFIX.length()));
        return new Route(RenderMode.OBML, "file://" + path);
    }
}
