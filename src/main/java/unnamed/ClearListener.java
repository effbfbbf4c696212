/*
 * Acts on the downloads the action mode reports: while the fragment is in CLEARING each one is
 * aborted through the download manager, and in any other state each one is deleted.
 */
package unnamed;

import java.util.List;

final class ClearListener implements ItemsChangedListener {
    final DownloadsFragment fragment;

    ClearListener(DownloadsFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    @Override
    public final void onItemsChanged(List items) {
        DownloadManager dm = AppServices.getDownloadManager();
        for (Download download : (List<Download>) items) {
            if (this.fragment.state == ActionState.CLEARING) {
                dm.abort(download);
            } else {
                dm.delete(download);
            }
        }
    }
}
