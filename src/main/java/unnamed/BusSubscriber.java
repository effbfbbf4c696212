/*
 * Receives event-bus posts for a DownloadsFragment and forwards them to its action mode and its
 * list selection.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class BusSubscriber {
    final DownloadsFragment fragment;

    private BusSubscriber(DownloadsFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    /**
     * The byte argument is ignored.
     */
    BusSubscriber(DownloadsFragment downloadsFragment, byte b) {
        this(downloadsFragment);
    }

    @Subscribe
    public final void onDownloadUpdated(DownloadUpdateEvent event) {
        this.fragment.actionMode.setItems(event.download);
    }

    /**
     * Stores the index in the fragment's arguments first, so a later onCreateView selects it
     * again, then selects it now if the list view exists.
     */
    @Subscribe
    public final void onSelectIndexRequested(SelectIndexEvent event) {
        DownloadsFragment.setSelectedIndexArgument(event.index, this.fragment);
        this.fragment.selectItem(event.index);
    }
}
