/*
 * A DownloadSession registers this bus subscriber while its dialog is open, and it records
 * outcomes for that session's download only. A rename marks the session finished, and a choice
 * event sets succeeded from accepted.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class DownloadEventHandler {
    final DownloadSession session;

    private DownloadEventHandler(DownloadSession session) {
        this.session = session;
    }

    DownloadEventHandler(DownloadSession session, byte unused) {
        this(session);
    }

    @Subscribe
    public final void onRenamed(DownloadRenamedEvent event) {
        if (event.download.equals(this.session.download)) {
            this.session.finished = true;
        }

    }

    @Subscribe
    public final void onSizeChanged(DownloadChoiceEvent event) {
        if (event.download.equals(this.session.download)) {
            this.session.succeeded = event.accepted;
        }

    }
}
