package unnamed;

/**
 * The user's answer to the large download question: hold the download paused (accepted) or let it
 * go on.
 */
public final class DownloadChoiceEvent extends DownloadEvent {
    public final boolean accepted;

    public DownloadChoiceEvent(Download download, boolean accepted) {
        super(download);
        this.accepted = accepted;
    }
}
