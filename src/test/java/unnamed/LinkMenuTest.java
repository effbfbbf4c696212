package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.WrappingPopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A long press on a link of a page: the link's menu shows, and its items open the link in a new
 * tab or copy its address. (The stand-in page holds its title, then a link "next".)
 */
@RunWith(AppTestRunner.class)
public class LinkMenuTest {
    @Test
    public void longPressedLinkOpensInANewTabOrIsCopied() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://example.com/first");
        Tab tab = activity.tabManager.getActiveTab();

        // Open in new tab: a second tab loads the link, and this tab stays on its page.
        WrappingPopupMenu menu = longPressLink(activity, tab);
        item(menu, ActionIds.NEW_TAB).performClick();
        Host.idle(1000);
        assertEquals(2, activity.tabManager.getTabCount());
        Tab opened = (Tab) activity.tabManager.getTabs().get(1);
        assertEquals("http://example.com/next", opened.getUrl());
        assertEquals("http://example.com/first", tab.getUrl());

        // Copy link address: the link is on the clipboard.
        activity.tabManager.activateTab(tab);
        Host.idle(500);
        menu = longPressLink(activity, tab);
        item(menu, ActionIds.COPY_URL).performClick();
        Host.idle(500);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.com/next", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(UserActions.find(activity.getWindow().getDecorView(), WrappingPopupMenu.class));
    }

    /** Presses the page's link until the long press, and returns the menu it shows. */
    static WrappingPopupMenu longPressLink(BrowserActivity activity, Tab tab) throws InterruptedException {
        ScrollableView page = (ScrollableView) tab.getNavigator();
        // The link is the last word of the line: the title, then "next", 10 units a character.
        int x = page.b(10 * (tab.getTitle().length() + 3), 10, page.zoomLevel) - page.scrollX;
        int y = page.toViewY(10, page.zoomLevel) - page.scrollY;
        longPress(tab.getContentView(), x, y);
        WrappingPopupMenu menu = UserActions.find(activity.getWindow().getDecorView(), WrappingPopupMenu.class);
        assertNotNull(menu);
        return menu;
    }

    static void longPress(View view, int x, int y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        Host.idle(800);
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        Host.idle(300);
    }

    /** The menu's row for the action. */
    static View item(ActionMenuPopup menu, int action) {
        ViewGroup items = menu.getItemContainer();
        for (int i = 0; i < items.getChildCount(); i++) {
            Object tag = items.getChildAt(i).getTag();
            if (tag instanceof PopupItem && ((PopupItem) tag).actionId == action) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError("no item for action " + action);
    }
}
