package unnamed;

/**
 * Int constants for the "downloads_disposition" setting: ask before each download, or start it
 * at once. Settings store the constant minus one.
 */
public final class DownloadsDisposition {
    public static final int ASK = 1;
    public static final int AUTOMATIC = 2;
    public static final int DEFAULT = ASK;

    protected DownloadsDisposition() {
    }

    public static int[] values() {
        return new int[]{ASK, AUTOMATIC};
    }
}
