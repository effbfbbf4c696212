/*
 * Bus subscriber that, while SyncLinkFragment keeps it registered between onStart and onStop,
 * opens a fixed address as an external link in a new tab when a link with the EULA action is
 * clicked.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class EulaOpenListener {
    @Subscribe
    public final void onLinkClicked(LinkActionEvent event) {
        if (event.action != ErrorType.EULA) {
            return;
        }
        LoadRequestBuilder builder = LoadRequest.builder("http://www.vendor.example/eula/android");
        builder.type = AnimationType.EXTERNAL_LINK;
        builder.asNewTab().submit();
        EventBus.post(new LostPasswordOpenedEvent());
    }

    final SyncLinkFragment owner;

    private EulaOpenListener(SyncLinkFragment syncLinkFragment) {
        owner = syncLinkFragment;
    }

    /**
     * The byte argument is ignored; this constructor only lets package code reach the private one.
     */
    EulaOpenListener(SyncLinkFragment syncLinkFragment, byte unused) {
        this(syncLinkFragment);
    }
}
