package unnamed;

/**
 * An ad's image: its URL and size in pixels.
 */
public final class ImageInfo {
    public final String url;
    public final int width;
    public final int height;

    public ImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
