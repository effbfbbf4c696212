package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.opera.android.mini.R;

/**
 * Makes the browser's network test page (operaui://test): a plain page that shows what the
 * network monitor (ConnectivityChecker) finds, whether a connection is up and whether it roams.
 */
final class TestPageHandler implements SchemeHandler {
    final BrowserActivity activity;

    TestPageHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ContentPage createPage(Uri uri) {
        return new TestPage(this.activity, uri.toString());
    }

    /**
     * The test page: a text view with the connection state, read again each time it is attached or
     * reloaded. Other browser UI pages take its handling with a view of their own.
     */
    static class TestPage implements ContentPage {
        final View view;
        final String url;
        private PageListener listener;

        TestPage(BrowserActivity activity, String url) {
            this(new TextView(activity), url);
            this.view.setPadding(24, 24, 24, 24);
        }

        TestPage(View view, String url) {
            this.view = view;
            this.url = url;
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
            return "Test";
        }

        @Override
        public void setListener(PageListener listener) {
            this.listener = listener;
        }

        @Override
        public void attach() {
            reload();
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
            Response2 status = ConnectivityChecker.getStatus();
            ((TextView) view).setText(!status.isConnected() ? R.string.network_test_disconnected
                    : Boolean.TRUE.equals(status.getInfo().roaming) ? R.string.network_test_roaming
                    : R.string.network_test_connected);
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
