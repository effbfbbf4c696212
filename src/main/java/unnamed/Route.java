package unnamed;

/**
 * Where a URL the Router knows is served from: the engine that renders it and, for a saved page,
 * the file that holds it.
 */
public final class Route {
    private final RenderMode renderMode;
    private final String localPath;

    public Route(RenderMode renderMode, String localPath) {
        this.renderMode = renderMode;
        this.localPath = localPath;
    }

    public final RenderMode getRenderMode() {
        return renderMode;
    }

    /** The file URL of the page. */
    public final String getLocalPath() {
        return localPath;
    }
}
