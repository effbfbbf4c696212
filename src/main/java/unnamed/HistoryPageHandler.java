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

    /** The history page: a list of the visited pages, read again each time it is attached. */
    static final class HistoryPage implements ContentPage, AdapterView.OnItemClickListener {
        private final BrowserActivity activity;
        private final ListView view;
        private final String url;
        private final List<HistoryEntry> entries = new ArrayList<HistoryEntry>();
        private PageListener listener;

        HistoryPage(BrowserActivity activity, String url) {
            this.activity = activity;
            this.url = url;
            this.view = new ListView(activity);
            this.view.setOnItemClickListener(this);
        }

        /** Lists the visited pages, newest first. */
        private void fill() {
            entries.clear();
            entries.addAll(HistoryStore.getInstance().recent());
            List<String> rows = new ArrayList<String>();
            for (HistoryEntry entry : entries) {
                rows.add(TextUtils.isEmpty(entry.getTitle()) ? entry.getUrl() : entry.getTitle());
            }
            view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
            activity.openUrl(entries.get(position).getUrl(), AnimationType.DEFAULT);
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public String getKey() {
            return url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getTitle() {
            return activity.getString(ResourceIds.historyText);
        }

        @Override
        public void setListener(PageListener listener) {
            this.listener = listener;
        }

        @Override
        public void attach() {
            fill();
            if (listener != null) {
                listener.setCurrentUrl(url);
            }
        }

        @Override
        public void detach() {
        }

        @Override
        public void show() {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void hide() {
            view.setVisibility(View.GONE);
        }

        @Override
        public void reload() {
            fill();
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void destroy() {
            listener = null;
        }
    }
}
