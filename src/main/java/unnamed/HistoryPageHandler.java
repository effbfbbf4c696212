package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the browser's history page (operaui://history): the pages visited (HistoryStore), newest
 * first, each by its title (or address); a tap opens the page in the tab.
 */
final class HistoryPageHandler implements SchemeHandler {
    final BrowserActivity activity;

    HistoryPageHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ContentPage createPage(Uri uri) {
        return new HistoryPage(this.activity, uri.toString());
    }

    /** The history page: a list of the visited pages, read again each time it is attached or reloaded. */
    static final class HistoryPage extends TestPageHandler.TestPage implements AdapterView.OnItemClickListener {
        private final BrowserActivity activity;
        private final List<HistoryEntry> entries = new ArrayList<HistoryEntry>();

        HistoryPage(BrowserActivity activity, String url) {
            super(new ListView(activity), url);
            this.activity = activity;
            ((ListView) this.view).setOnItemClickListener(this);
        }

        /** Lists the visited pages, newest first. */
        private void fill() {
            entries.clear();
            entries.addAll(HistoryStore.getInstance().recent());
            List<String> rows = new ArrayList<String>();
            for (HistoryEntry entry : entries) {
                rows.add(TextUtils.isEmpty(entry.getTitle()) ? entry.getUrl() : entry.getTitle());
            }
            ((ListView) view).setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
            activity.openUrl(entries.get(position).getUrl(), AnimationType.DEFAULT);
        }

        @Override
        public String getTitle() {
            return activity.getString(ResourceIds.historyText);
        }

        @Override
        public void reload() {
            fill();
        }
    }
}
