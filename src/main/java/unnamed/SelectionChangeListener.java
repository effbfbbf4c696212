/*
 * Sorts the currently selected downloads into completed ones to clear and all others to abort,
 * then passes both lists to the fragment.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class SelectionChangeListener implements DownloadSelectionListener {
    final DownloadsFragment fragment;

    private SelectionChangeListener(DownloadsFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    SelectionChangeListener(DownloadsFragment downloadsFragment, byte b) {
        this(downloadsFragment);
    }

    @Override
    public final void onSelectionChanged(SelectionItem[] items) {
        // For example, 3 selected downloads with 1 completed give one clearing entry and two
        // aborting entries; every item must hold a Download.
        List aborting = new ArrayList(items.length);
        List<Download> clearing = new ArrayList<>(items.length);
        for (SelectionItem item : items) {
            Download download = (Download) item.item;
            if (download.getState() == DownloadState.COMPLETED) {
                clearing.add(download);
            } else {
                aborting.add(download);
            }
        }
        // In CLEARING or ABORTING, an empty selection keeps the state; in DELETING, it switches to
        // ABORTING because 0 is not greater than 0.
        this.fragment.updateItems(aborting, clearing);
    }
}
