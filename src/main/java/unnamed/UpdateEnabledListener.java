/*
 * Calls DiscoverManager.updateEnabled on every event, ignoring the event itself.
 */
package unnamed;

final class UpdateEnabledListener implements ResponseListener {
    @Override
    public final void onEvent(final Response2 playlistEvent) {
        DiscoverManager.updateEnabled();
    }
}
