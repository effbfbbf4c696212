/*
 * Keeps at most one download row expanded in the downloads list: a click toggles the clicked row
 * and collapses any other.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.opera.android.downloads.DownloadView;
import com.opera.android.downloads.DownloadsAdapter;
import com.opera.android.downloads.DownloadsView;

public final class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadsView downloadsView;

    public DownloadItemClickListener(DownloadsView downloadsView) {
        this.downloadsView = downloadsView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Object item = DownloadsView.listViewOf(this.downloadsView).getAdapter().getItem(position);
        // Rows whose item is not a Download are ignored.
        if (item instanceof Download) {
            DownloadsAdapter adapter = DownloadsView.adapterOf(this.downloadsView);
            Download download = (Download) item;
            Download expanded = adapter.expandedItem;
            // Collapse the expanded item, then expand the clicked one unless it was the expanded one
            if (expanded != null) {
                DownloadView expandedView = adapter.findView(expanded);
                // The previously expanded row may have scrolled out of view; the expanded marker
                // is cleared either way.
                if (expandedView != null) {
                    adapter.setExpanded(expandedView, false);
                }
                adapter.expandedItem = null;
            }
            // Clicking the row that was expanded leaves nothing expanded; clicking another row
            // collapses the old one and expands the new one.
            if (download != expanded) {
                adapter.setExpanded(adapter.findView(download), true);
                adapter.expandedItem = download;
            }
        }
    }
}
