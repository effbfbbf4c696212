/*
 * Posts a loading-off event for the refresh spinner each time the controller invokes its step
 * callback.
 */
package unnamed;

final class RefreshCallback implements DiscoverCallback {
    final RefreshClickListener outer;

    RefreshCallback(RefreshClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onStep() {
        EventBus.post(new LoadingEvent(false));
    }
}
