/*
 * Handles a delete on one download row by switching the fragment to DELETING and giving the action
 * mode just that download.
 */
package unnamed;

import java.util.Arrays;

final class SingleItemDeleteListener implements ItemDeleteListener {
    final DownloadsFragment fragment;

    SingleItemDeleteListener(DownloadsFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    @Override
    public final void onItemDeleted(Download item) {
        // The state change comes first, since setState finishes the current action mode before the
        // new item is set.
        this.fragment.setState(ActionState.DELETING);
        this.fragment.actionMode.setItems(Arrays.asList(item));
    }
}
