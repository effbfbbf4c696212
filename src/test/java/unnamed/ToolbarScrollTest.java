/*
 * One test drags a loaded page up and then down. After each drag it reads ScrollableView.scrollY
 * and the top toolbar's visibility. The drag helper builds a whole gesture: a down event, ten
 * moves a short idle apart, and an up event at the end point.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Scrolling a page down hides the top toolbar; scrolling back to its top shows it again. */
@RunWith(AppTestRunner.class)
public class ToolbarScrollTest {
    @Test
    public void scrollingDownHidesTheToolbarAndBackToTheTopShowsIt() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://example.com/long");
        Tab tab = activity.tabManager.getActiveTab();
        ScrollableView page = (ScrollableView) tab.getNavigator();
        View toolbar = activity.findViewById(R.id.top_toolbar_container);
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        // The finger moves 200 pixels up the view, which scrolls the content down.
        drag(tab.getContentView(), 250, 50);
        Host.idle(1000);
        assertTrue(page.scrollY > 0);
        // This check passes whether the toolbar is INVISIBLE or GONE.
        assertNotEquals(View.VISIBLE, toolbar.getVisibility());

        // The finger moves 240 pixels down, further than the first drag went up, so the page is
        // pulled back to its top; the next check accepts any scrollY at or below 0.
        drag(tab.getContentView(), 50, 290);
        Host.idle(1000);
        assertTrue(page.scrollY <= 0);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    /** A finger dragged on the view from y fromY to y toY. */
    static void drag(View view, int fromY, int toY) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // For fromY 250 and toY 50, move 5 is at 250 + (-200) * 5 / 10 = 150. The multiplication
        // comes before the division, so integer rounding cannot drop the steps.
        for (int i = 1; i <= 10; i++) {
            // Idling first lets the clock advance, so each move has a later event time than the
            // one before.
            Host.idle(20);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
    }
}
