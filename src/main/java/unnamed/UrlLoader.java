package unnamed;

/**
 * Loads URLs into a page view.
 */
public interface UrlLoader {
    /** type is a LoadType; postData is null for a GET. */
    void loadUrl(String url, String postData, int type);
}
