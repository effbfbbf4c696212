package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.opera.android.OmniBar;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The back key (BrowserActivity.onKeyUp): what is open closes first, then the tab goes back. */
@RunWith(AppTestRunner.class)
public class BackKeyTest {
    @Test
    public void backClosesTheOpenPanelThenGoesBackInTheTab() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        load(activity, "http://example.com/first");
        load(activity, "http://example.org/second");
        Tab tab = activity.tabManager.getActiveTab();

        // With the tab switcher open, back only closes it.
        activity.findViewById(R.id.bottom_tab_count_button).performClick();
        Host.idle(500);
        assertSame(activity.tabMenu, activity.activePanel);
        back(activity);
        assertNull(activity.activePanel);
        assertEquals("http://example.org/second", tab.getUrl());

        // Then back goes to the first page, which the omnibar shows again.
        back(activity);
        assertSame(tab, activity.tabManager.getActiveTab());
        assertEquals("http://example.com/first", tab.getUrl());
        assertEquals("example.com", tab.getTitle());
        assertEquals("example.com/first", activity.omniBar.getUrlField().getText().toString());
    }

    private static void load(BrowserActivity activity, String url) throws InterruptedException {
        OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
        EditText field = omniBar.getUrlField();
        field.setText(url);
        omniBar.onEditorAction(field, EditorInfo.IME_NULL,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.idle(500);
    }

    private static void back(BrowserActivity activity) throws InterruptedException {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        Host.idle(500);
    }
}
