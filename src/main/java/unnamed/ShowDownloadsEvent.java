package unnamed;

/**
 * Asks the tablet layout to show the downloads, with the download at index selected (-1: none).
 */
public final class ShowDownloadsEvent {
    public final int index;

    public ShowDownloadsEvent(int index) {
        this.index = index;
    }
}
