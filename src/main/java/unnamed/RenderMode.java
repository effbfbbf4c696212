package unnamed;

/**
 * The engine that renders a page: OBML pages come from the compression server through the native
 * renderer (ScrollableView), Webview pages from the platform's web view.
 */
public enum RenderMode {
    OBML,
    Webview
}
