package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.opera.android.OmniBar;
import com.opera.android.bookmarks.SimpleBookmarkItem;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion list under the omnibar (BrowserActivity's SuggestionPopup): typed text lists
 * visited pages, bookmarks and a search; a tap on a row opens it, a tap on its arrow puts its
 * address in the field.
 */
@RunWith(AppTestRunner.class)
public class SuggestionListTest {
    @Test
    public void typingListsSuggestionsThatOpenOrFillTheField() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
        EditText field = omniBar.getUrlField();
        field.setText("http://example.com/page");
        omniBar.onEditorAction(field, EditorInfo.IME_NULL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.idle(500);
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
