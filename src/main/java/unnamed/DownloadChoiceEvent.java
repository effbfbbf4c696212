package unnamed;

/**
 * The user's answer to the large download question: go on (accepted) or not.
 */
public final class DownloadChoiceEvent extends DownloadEvent {
    public final boolean accepted;

    public DownloadChoiceEvent(Download download, boolean accepted) {
        super(download);
        this.accepted = accepted;
    }
}
