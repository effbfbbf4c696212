/*
 * Relays callbacks back into the FoldScroller it was built for, and getSyncTarget builds a new one
 * on each call. New fold positions are stored and applied with applyScroll, and closing finishes
 * the host. A pending fold sets host.finishing, a new-tab request becomes a NEW_TAB load carrying
 * the referrer, and a refresh posts RefreshEvent2 only once onShow has set wantsRedraw.
 */
package unnamed;

final class FoldCallback extends SearchCallback {
    final FoldScroller owner;
    private FoldCallback(FoldScroller owner) {
        this.owner = owner;
    }

    FoldCallback(FoldScroller owner, byte byte1) {
        this(owner);
    }

    @Override
    public final void onClose() {
        owner.host.finish();
    }

    @Override
    public final void onFoldPositions(int[] foldPositions) {
        owner.foldPositions = foldPositions;
        owner.applyScroll();
    }

    @Override
    public final void onNewTab(String url, String referrer) {
        LoadRequestBuilder request = LoadRequest.newTabBuilder(url);
        request.referrer = referrer;
        request.type = AnimationType.NEW_TAB;
        request.submit();
    }

    @Override
    public final void onOpenSearch() {
        EventBus.post(new OpenSearchEvent());
    }

    @Override
    public final void onPendingFold() {
        owner.host.finishing = true;
    }

    @Override
    public final void onRefresh(boolean animate) {
        if(owner.wantsRedraw) {
            EventBus.post(new RefreshEvent2());
        }
    }
}
