package unnamed;

/**
 * What a page view shows above the page: the height of its header.
 */
public interface ViewportInfo {
    int getHeaderHeight();
}
