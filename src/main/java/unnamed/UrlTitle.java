/*
 * Immutable pair of a URL and its title.
 */
package unnamed;

public final class UrlTitle {
    final String url;
    final String title;

    public UrlTitle(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
