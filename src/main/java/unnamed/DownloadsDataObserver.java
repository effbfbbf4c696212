/*
 * Re-evaluates the fragment's clear-completed button whenever the downloads adapter reports a data
 * change.
 */
package unnamed;

import android.database.DataSetObserver;

final class DownloadsDataObserver extends DataSetObserver {
    final DownloadsFragment fragment;

    DownloadsDataObserver(DownloadsFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        this.fragment.updateButtonState();
    }
}
