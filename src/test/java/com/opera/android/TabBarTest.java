/*
 * Tests the tablet tab bar's add-button long-press menu under Robolectric with an 800 by 1280 dp
 * screen qualifier. The test opens three tabs. It then calls pick three times, and each call
 * long-presses the bar's last child, finds the ActionMenuPopup in the window and clicks the item
 * with the given text. The picks share one BrowserFragment, so their order matters: "Close other
 * tabs" leaves one tab, "New tab" makes two, and "Close all tabs" leaves one fresh start-page tab.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.ActionMenuPopup;
import unnamed.App;
import unnamed.AppTestRunner;
import unnamed.Host;
import unnamed.Tab;
import unnamed.UserActions;

/**
 * The tablet layout's tab bar: a long press on its add button offers a new tab, closing the other
 * tabs and closing all of them.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class TabBarTest {
    @Test
    public void addButtonMenuOpensAndClosesTabs() throws Exception {
        // The layout setting stores AppLayout.TABLET minus one.
        App.getSettings().putInt("app_layout", 2);
        MiniActivity activity = Host.startBrowser().get();
        BrowserFragment tabs = NavigationTest.tabs(activity);
        TabBar bar = (TabBar) activity.findViewById(R.id.tab_bar);
        activity.openNewTab();
        activity.openNewTab();
        // Lets both openNewTab calls settle; the count of 3 is the starting tab plus the two new
        // ones.
        Host.idle(500);
        assertEquals(3, tabs.getTabCount());
        // Kept so the check after closing other tabs can test that the very same object is still
        // current, not just a tab with the same URL.
        Tab active = tabs.getActiveTab();

        pick(activity, bar, "Close other tabs");
        assertEquals(1, tabs.getTabCount());
        assertSame(active, tabs.getActiveTab());

        pick(activity, bar, "New tab");
        assertEquals(2, tabs.getTabCount());
        assertEquals("velaui://startpage", tabs.getActiveTab().getUrl());

        // Snapshots the tabs before closing all of them, so the later check compares against the
        // tabs as they were.
        List<Tab> before = new java.util.ArrayList<Tab>(tabs.getTabs());
        pick(activity, bar, "Close all tabs");
        assertEquals(1, tabs.getTabCount());
        // Closing all tabs must replace the tabs, not keep one: the surviving tab is none of the
        // two that existed before.
        assertFalse(before.contains(tabs.getActiveTab()));
        assertEquals("velaui://startpage", tabs.getActiveTab().getUrl());
    }

    /** Long-presses the add button (the bar's last) and picks the item with that text. */
    private static void pick(MiniActivity activity, TabBar bar, String text) throws InterruptedException {
        // Relies on the add button being the bar's last child; a different child order would
        // long-press another view.
        bar.getChildAt(bar.getChildCount() - 1).performLongClick();
        Host.idle(500);
        ActionMenuPopup popup = UserActions.find(activity.getWindow().getDecorView(), ActionMenuPopup.class);
        LinearLayout items = popup.getItemContainer();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            // Children that are not TextViews are skipped, and only an exact text match counts.
            if (item instanceof TextView && text.equals(((TextView) item).getText().toString())) {
                item.performClick();
                Host.idle(500);
                return;
            }
        }
        // The missing label is the message, so a renamed menu item fails with its expected text.
        throw new AssertionError(text);
    }
}
