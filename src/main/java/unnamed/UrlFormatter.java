package unnamed;

/**
 * Turns what the user typed into a URL to load.
 */
public interface UrlFormatter {
    String formatUrl(String typed);
}
