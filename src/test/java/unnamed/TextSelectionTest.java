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

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A long press on a page's text selects the word there and shows the selection popup, whose copy
 * item puts the word on the clipboard; a touch the system cancels gives back the hidden handles
 * and menu. (The stand-in page's line starts with its title.)
 */
@RunWith(AppTestRunner.class)
public class TextSelectionTest {
    @Test
    public void longPressSelectsTheWordAndCopyPutsItOnTheClipboard() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        OBMLTextSelectionPopupMenu popup = select(activity);
        ScrollableView page = (ScrollableView) activity.tabManager.getActiveTab().getNavigator();
        assertEquals("example.com", page.ao());
        ViewGroup items = popup.getItemContainer();
        View copy = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Integer.valueOf(StringIds.selectionCopy).equals(items.getChildAt(i).getTag())) {
                copy = items.getChildAt(i);
            }
        }
        copy.performClick();
        Host.idle(500);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The popup went, and the selection with it.
        assertNull(UserActions.find(activity.getWindow().getDecorView(), OBMLTextSelectionPopupMenu.class));
        assertNull(page.ao());
    }

    @Test
    public void cancelledTouchesGiveBackTheHandlesAndTheMenu() throws Exception {
        OBMLTextSelectionPopupMenu popup = select(Host.startBrowser().get());
        View handle = popup.findViewById(IdRes.startHandle);
        touchCancelled(handle, 1, 1);
        assertTrue(popup.getItemContainer().isShown());

        touchCancelled(popup, popup.getWidth() - 1, popup.getHeight() - 1);
        assertEquals(View.VISIBLE, handle.getVisibility());
    }

    /** Long-presses "example.com", the start of a loaded page's line. */
    private static OBMLTextSelectionPopupMenu select(BrowserActivity activity) throws InterruptedException {
        UserActions.load(activity, "http://example.com/first");
        Tab tab = activity.tabManager.getActiveTab();
        ScrollableView page = (ScrollableView) tab.getNavigator();
        // "example.com" covers the first 11 characters, 10 units each.
        int x = page.b(50, 10, page.zoomLevel) - page.scrollX;
        int y = page.toViewY(10, page.zoomLevel) - page.scrollY;
        LinkMenuTest.longPress(tab.getContentView(), x, y);
        OBMLTextSelectionPopupMenu popup = UserActions.find(activity.getWindow().getDecorView(), OBMLTextSelectionPopupMenu.class);
        assertNotNull(popup);
        return popup;
    }

    /** A finger goes down on the view and the system then cancels the gesture. */
    private static void touchCancelled(View view, int x, int y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, x, y, 0));
        Host.idle(300);
    }
}
