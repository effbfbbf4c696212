package unnamed;

/**
 * A stored page that can be opened: its file URL and the engine that renders it.
 */
public interface PageSource {
    String getFileUrl();

    RenderMode getBrowserType();
}
