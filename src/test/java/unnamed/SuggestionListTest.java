package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.opera.android.OmniBar;
import com.opera.android.bookmarks.SimpleBookmarkItem;
import com.opera.android.mini.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The suggestion list under the omnibar (BrowserActivity's SuggestionPopup): typed text lists
 * visited pages (by a word or the start of the address), bookmarks, the engine's suggestions and a
 * search; a tap on a row opens it (the search row searches), a tap on its arrow puts its address
 * in the field.
 */
@RunWith(AppTestRunner.class)
public class SuggestionListTest {
    @Test
    public void typingListsSuggestionsThatOpenOrFillTheField() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://example.com/page");
        OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
        EditText field = omniBar.getUrlField();
        SpeedDialStore bookmarks = AppServices.getBookmarkManager();
        bookmarks.addItem(SimpleBookmarkItem.create("Example docs", "http://example.com/docs"), bookmarks.getRoot());

        // A tap on the address starts editing; typing fills the list with the visited page and
        // the bookmark.
        field.performClick();
        field.setText("exa");
        Host.idle(500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(SuggestionType.HISTORY, suggestion(list, "example.com/page").getType());
        assertEquals(SuggestionType.BOOKMARK, suggestion(list, "example.com/docs").getType());
        assertEquals(1, Collections.frequency(rows(list), "example.com/page"));

        // The start of a visited address lists the page too.
        field.setText("http://example.com/p");
        Host.idle(500);
        assertEquals(SuggestionType.HISTORY, suggestion(list, "example.com/page").getType());

        // The arrow of the visited page puts its address in the field, for editing.
        row(list, "example.com/page").findViewById(R.id.suggestion_arrow).performClick();
        assertEquals("http://example.com/page", field.getText().toString());

        // Text that looks like an address is offered as a search too.
        field.setText("example.com/d");
        Host.idle(500);
        assertEquals(SuggestionType.SEARCH_FOR_URL, suggestion(list, "Search for example.com/d").getType());

        // A tap on the bookmark opens it in the tab, and editing ends.
        row(list, "example.com/docs").performClick();
        Host.idle(500);
        assertEquals("http://example.com/docs", activity.tabManager.getActiveTab().getUrl());
        assertFalse(popup.isShowing());
        assertEquals("example.com/docs", field.getText().toString());

        // A tap on the search row loads the current engine's search for the text.
        field.performClick();
        field.setText("example.com/d");
        Host.idle(500);
        row(list, "Search for example.com/d").performClick();
        Host.idle(500);
        assertEquals(SearchEngineRegistry.getInstance().currentEngine.getUrl().replace("%s", Uri.encode("example.com/d")),
                activity.tabManager.getActiveTab().getUrl());
    }

    @Test
    public void aNormalTabListsTheEngineSuggestions() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/suggest", exchange -> {
            byte[] body = "[\"green\",[\"green tea\",\"green salad\"]]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            BrowserActivity activity = Host.startBrowser().get();
            // The user's own engine, whose suggestion server runs on this machine.
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            AppContext.instance.nativeBridge.a("9", base + "/search?q=%s", base + "/suggest?q=%s", false, false,
                    "Local search", null);
            Host.idle(300);
            UserActions.chooseEngine(activity, "Local search");

            OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
            EditText field = omniBar.getUrlField();
            field.performClick();
            field.setText("green");
            Host.idle(1000);
            ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals(SuggestionType.SEARCH_SUGGESTION, suggestion(list, "green tea").getType());
            assertEquals(SuggestionType.SEARCH_SUGGESTION, suggestion(list, "green salad").getType());
        } finally {
            server.stop(0);
        }
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.suggestion_text)).getText().toString();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + rows(list));
    }

    private static SuggestionBase suggestion(ListView list, String text) {
        return (SuggestionBase) list.getItemAtPosition(list.indexOfChild(row(list, text)));
    }
}
