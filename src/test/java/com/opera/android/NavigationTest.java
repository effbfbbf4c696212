package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.mini.R;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.ActionMenuPopup;
import unnamed.AppTestRunner;
import unnamed.EventBus;
import unnamed.Host;
import unnamed.Tab;
import unnamed.TabLoadedEvent;
import unnamed.UserActions;

/**
 * Moving in a tab: the back and forward buttons of the bottom bar, reload and stop in the omnibar,
 * and pulling the page down to reload it.
 */
@RunWith(AppTestRunner.class)
public class NavigationTest {
    @Test
    public void backAndForwardButtonsFollowTheHistory() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        Tab tab = tabs(activity).getActiveTab();
        UserActions.load(activity, "http://example.com/first");
        UserActions.load(activity, "http://example.org/second");
        View back = activity.findViewById(R.id.bottom_back_button);
        View forward = activity.findViewById(R.id.bottom_forward_button);
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());

        back.performClick();
        Host.idle(500);
        assertEquals("http://example.com/first", tab.getUrl());
        assertTrue(forward.isEnabled());

        forward.performClick();
        Host.idle(500);
        assertEquals("http://example.org/second", tab.getUrl());
        assertFalse(forward.isEnabled());

        // A long press on back lists the earlier pages, nearest first; picking one goes there.
        assertTrue(back.performLongClick());
        Host.idle(500);
        ActionMenuPopup popup = UserActions.find(activity.getWindow().getDecorView(), ActionMenuPopup.class);
        LinearLayout items = popup.getItemContainer();
        TextView first = (TextView) items.getChildAt(0);
        assertEquals("example.com", first.getText().toString());
        first.performClick();
        Host.idle(500);
        assertEquals("http://example.com/first", tab.getUrl());
    }

    @Test
    public void reloadButtonLoadsThePageAgain() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        Tab tab = tabs(activity).getActiveTab();
        UserActions.load(activity, "http://example.com/page");
        assertFalse(tab.isLoading());

        activity.findViewById(R.id.toolbar_action_button).performClick();
        runUntil(() -> tab.isLoading());
        assertTrue(tab.isLoading());
        Host.idle(500);
        assertFalse(tab.isLoading());
        assertEquals("http://example.com/page", tab.getUrl());
        assertEquals(2, tab.getHistory().size());
    }

    @Test
    public void stopButtonStopsTheLoad() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        Tab tab = tabs(activity).getActiveTab();
        View action = activity.findViewById(R.id.toolbar_action_button);
        CharSequence reload = action.getContentDescription();
        UserActions.submit(activity, "http://example.org/slow");

        // Once the page shows, the button turns into stop; pressing it ends the load there.
        runUntil(() -> !reload.equals(action.getContentDescription()));
        assertTrue(tab.isLoading());
        action.performClick();
        assertFalse(tab.isLoading());
        Host.idle(500);
        assertFalse(tab.isLoading());
        assertEquals("http://example.org/slow", tab.getUrl());
        assertEquals(reload, action.getContentDescription());
    }

    /** The pull spinner's display state while it turns. */
    static final int SPINNING = 2;

    /** Counts the loads tabs finish. */
    public static final class Loads {
        int count;

        @Subscribe
        public void onLoaded(TabLoadedEvent event) {
            count++;
        }
    }

    @Test
    public void pullingThePageDownPastItsTopReloadsIt() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        Tab tab = tabs(activity).getActiveTab();
        UserActions.load(activity, "http://example.com/page");
        PullSpinner spinner = (PullSpinner) activity.findViewById(R.id.pull_spinner);
        Loads loads = new Loads();
        EventBus.register(loads);

        // A short pull does nothing; a long one turns the spinner and loads the page again.
        View page = tab.getContentView();
        drag(page, 50, 70);
        Host.idle(500);
        assertEquals(0, loads.count);
        drag(page, 50, 290);
        assertEquals(SPINNING, spinner.getDisplayState());
        Host.idle(1000);
        assertEquals(1, loads.count);
        assertEquals("http://example.com/page", tab.getUrl());
        // The spinner went once the load started.
        assertEquals(0, spinner.getDisplayState());
        assertNotEquals(View.VISIBLE, spinner.getVisibility());
    }

    /** A finger dragged down the view from y fromY to y toY, without lingering. */
    static void drag(View view, int fromY, int toY) {
        long down = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Runs the main looper task by task until the condition holds. */
    static void runUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    static BrowserFragment tabs(MiniActivity activity) {
        return (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.browser_fragment);
    }
}
