package unnamed;

import java.util.List;

/**
 * Hands the downloads list a new set of downloads for its pending action (see ActionModeHelper).
 */
public final class DownloadUpdateEvent {
    public final List download;

    public DownloadUpdateEvent(List download) {
        this.download = download;
    }
}
