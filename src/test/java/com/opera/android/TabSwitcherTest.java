package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppTestRunner;
import unnamed.BrowserTab;
import unnamed.Host;
import unnamed.Tab;
import unnamed.TabSource;
import unnamed.TabState;
import unnamed.TabStateStore;
import unnamed.UserActions;

/** The tab switcher as the user drives it: the tab count button, the new tab button, a tap on a tab. */
@RunWith(AppTestRunner.class)
public class TabSwitcherTest {
    @Test
    public void newTabHidesTheSwitcherAndATappedTabBecomesCurrent() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        BrowserFragment tabs = tabs(activity);
        Tab first = tabs.getActiveTab();
        UserActions.load(activity, "http://example.com/first");
        View back = activity.findViewById(R.id.bottom_back_button);
        assertTrue(back.isEnabled());
        TabMenu menu = openSwitcher(activity);

        // The new tab button opens a tab and the switcher goes, showing the new tab, which has
        // no page to go back to.
        menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.new_tab_button).performClick();
        Host.idle(1000);
        Tab second = tabs.getActiveTab();
        assertNotSame(first, second);
        assertNotEquals(View.VISIBLE, menu.getVisibility());
        assertFalse(back.isEnabled());
        assertEquals("", omnibarText(activity));

        // A tap on the first tab in the switcher makes it current and closes the switcher.
        openSwitcher(activity);
        TabContainer container = menu.tabContainer;
        Rect rect = container.tabRect(first);
        tap(container, rect.centerX(), rect.centerY());
        Host.idle(1000);
        assertSame(first, tabs.getActiveTab());
        assertNotEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(back.isEnabled());
        assertEquals("example.com/first", omnibarText(activity));
    }

    @Test
    public void privateTabIsOpenedFromTheActionMenuAndNotSaved() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        BrowserFragment tabs = tabs(activity);
        Tab normalTab = tabs.getActiveTab();
        View bar = activity.findViewById(R.id.action_bar);
        View frame = activity.findViewById(R.id.url_field_frame);
        Drawable normalBar = bar.getBackground().getCurrent();
        Drawable normalFrame = frame.getBackground().getCurrent();
        TabMenu menu = openSwitcher(activity);
        View menuButton = menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.menu_button);
        menuButton.performClick();
        Host.idle(500);
        menu.findViewById(R.id.menu_new_private_tab).performClick();
        Host.idle(1000);

        Tab privateTab = tabs.getActiveTab();
        assertEquals(2, tabs.getTabCount());
        assertEquals(TabSource.PRIVATE, privateTab.getSource());
        assertNotEquals(View.VISIBLE, menu.getVisibility());
        // Only the normal tab is kept in the saved state.
        TabStateStore saved = (TabStateStore) tabs.saveState();
        assertEquals(1, saved.tabs.size());
        assertEquals("velaui://startpage", ((TabState) saved.tabs.get(0)).getCurrentEntry().url);
        // The bar and the address frame have a look of their own in the private tab.
        assertNotSame(normalBar, bar.getBackground().getCurrent());
        assertNotSame(normalFrame, frame.getBackground().getCurrent());

        // Back on the normal tab, the normal look is back.
        openSwitcher(activity);
        Rect rect = menu.tabContainer.tabRect(normalTab);
        tap(menu.tabContainer, rect.centerX(), rect.centerY());
        Host.idle(1000);
        assertSame(normalTab, tabs.getActiveTab());
        assertSame(normalBar, bar.getBackground().getCurrent());
        assertSame(normalFrame, frame.getBackground().getCurrent());
    }

    @Test
    public void closeAllTabsLeavesOneStartTabAndReopenBringsTheLastClosedPageBack() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        BrowserFragment tabs = tabs(activity);
        UserActions.load(activity, "http://example.com/kept");
        TabMenu menu = openSwitcher(activity);
        menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.new_tab_button).performClick();
        Host.idle(1000);
        UserActions.load(activity, "http://example.org/last");
        assertEquals(2, tabs.getTabCount());

        // Close all tabs: one new tab on the start page is left.
        openSwitcher(activity);
        menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.menu_button).performClick();
        Host.idle(500);
        menu.findViewById(R.id.menu_close_all_tabs).performClick();
        Host.idle(500);
        // The tabs fade out as the switcher is drawn; the frame after the fade closes them.
        draw(menu.tabContainer);
        Host.idle(1000);
        assertEquals(1, tabs.getTabCount());
        assertEquals("velaui://startpage", tabs.getActiveTab().getUrl());

        // Reopen closed tab: the page closed last comes back.
        menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.menu_button).performClick();
        Host.idle(500);
        View reopen = menu.findViewById(R.id.menu_reopen_tab);
        assertEquals(View.VISIBLE, reopen.getVisibility());
        reopen.performClick();
        Host.idle(1000);
        assertEquals(2, tabs.getTabCount());
        Tab reopened = (Tab) tabs.getTabs().get(1);
        assertEquals("http://example.org/last", reopened.getUrl());
        // The reopened tab is a tab of its own in the switcher; a tap on it makes it current.
        Rect rect = menu.tabContainer.tabRect(reopened);
        tap(menu.tabContainer, rect.centerX(), rect.centerY());
        Host.idle(1000);
        assertSame(reopened, tabs.getActiveTab());
        assertEquals("example.org/last", omnibarText(activity));
    }

    @Test
    public void f12ClosesTheCurrentTab() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        BrowserFragment tabs = tabs(activity);
        Tab first = tabs.getActiveTab();
        UserActions.load(activity, "http://example.com/one");
        TabMenu menu = openSwitcher(activity);
        menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.new_tab_button).performClick();
        Host.idle(1000);
        assertEquals(2, tabs.getTabCount());

        UserActions.key(activity, KeyEvent.KEYCODE_F12);
        assertEquals(1, tabs.getTabCount());
        assertSame(first, tabs.getActiveTab());
        assertEquals("1", activity.findViewById(R.id.bottom_tab_count_button).getContentDescription());
    }

    @Test
    public void trimToCompleteDiscardsABackgroundTabUntilItIsShownAgain() throws Exception {
        ActivityController<MiniActivity> controller = Host.startBrowser();
        MiniActivity activity = controller.get();
        BrowserFragment tabs = tabs(activity);
        BrowserTab first = (BrowserTab) tabs.getActiveTab();
        UserActions.load(activity, "http://example.com/first");
        TabMenu menu = openSwitcher(activity);
        menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.new_tab_button).performClick();
        Host.idle(1000);
        UserActions.load(activity, "http://example.org/second");

        // In the background, the system asks the application and the activity to trim all.
        controller.pause().stop();
        activity.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        Host.idle(500);
        assertNull(first.controller.activeController);
        controller.restart().start().resume();
        Host.idle(5000);
        // Leaving again saves the tabs, the discarded one from its saved state.
        controller.pause().stop().restart().start().resume();
        Host.idle(1000);
        assertNull(first.controller.activeController);
        TabStateStore saved = (TabStateStore) tabs.saveState();
        assertEquals("http://example.com/first", ((TabState) saved.tabs.get(0)).getCurrentEntry().url);

        // Shown again, the tab makes its page again.
        openSwitcher(activity);
        Rect rect = menu.tabContainer.tabRect(first);
        tap(menu.tabContainer, rect.centerX(), rect.centerY());
        Host.idle(1000);
        assertSame(first, tabs.getActiveTab());
        assertNotNull(first.controller.activeController);
        assertEquals("http://example.com/first", first.getUrl());
    }

    static BrowserFragment tabs(MiniActivity activity) {
        return (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.browser_fragment);
    }

    static String omnibarText(MiniActivity activity) {
        return ((OmniBar) activity.findViewById(R.id.omni_bar)).getUrlField().getText().toString();
    }

    static TabMenu openSwitcher(MiniActivity activity) throws InterruptedException {
        activity.findViewById(R.id.bottom_tab_count_button).performClick();
        Host.idle(1000);
        TabMenu menu = (TabMenu) activity.findViewById(R.id.tab_container).getParent().getParent();
        assertEquals(View.VISIBLE, menu.getVisibility());
        return menu;
    }

    /** Draws the view once, as the screen does on the next frame (Robolectric draws no frames). */
    static void draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        bitmap.recycle();
    }

    /**
     * Drags the tab up out of the switcher with the finger, slowly, and lets the switcher draw
     * its frames until the tabs have closed the gap.
     */
    static void swipeAway(TabContainer container, Tab tab) throws InterruptedException {
        Rect rect = container.tabRect(tab);
        int x = rect.centerX();
        int y = rect.bottom - 1;
        long down = SystemClock.uptimeMillis();
        long now = down;
        container.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            now += 50;
            y -= container.tabRect(null).height() * 3 / 20;
            container.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(down, now + 300, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 20; i++) {
            Host.idle(50);
            draw(container);
        }
        Host.idle(500);
    }

    static void tap(View view, int x, int y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
