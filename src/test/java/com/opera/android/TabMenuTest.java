package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Rect;
import android.view.View;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AppTestRunner;
import unnamed.Host;
import unnamed.Tab;

/** The tab switcher: a new tab opens on the start page, swiped tabs close, the last is replaced. */
@RunWith(AppTestRunner.class)
public class TabMenuTest {
    @Test
    public void newTabAndCloseTab() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        BrowserFragment tabs = (BrowserFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.browser_fragment);
        Tab first = tabs.getActiveTab();
        View tabCount = activity.findViewById(R.id.bottom_tab_count_button);
        tabCount.performClick();
        Host.idle(1000);
        TabMenu menu = (TabMenu) activity.findViewById(R.id.tab_container).getParent().getParent();
        assertEquals(View.VISIBLE, menu.getVisibility());

        // The new tab button opens a second tab, on the start page, and makes it current.
        menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.new_tab_button).performClick();
        Host.idle(500);
        Tab second = tabs.getActiveTab();
        assertEquals(2, tabs.getTabCount());
        assertNotSame(first, second);
        assertEquals("velaui://startpage", second.getUrl());
        assertEquals("2", tabCount.getContentDescription());

        // A tap on the first tab makes it current; swiping away the tab right of it closes that.
        tabCount.performClick();
        Host.idle(1000);
        Rect rect = menu.tabContainer.tabRect(first);
        TabSwitcherTest.tap(menu.tabContainer, rect.centerX(), rect.centerY());
        Host.idle(1000);
        assertSame(first, tabs.getActiveTab());
        tabCount.performClick();
        Host.idle(1000);
        TabSwitcherTest.swipeAway(menu.tabContainer, second);
        assertEquals(1, tabs.getTabCount());
        assertSame(first, tabs.getActiveTab());
        assertEquals("1", tabCount.getContentDescription());

        // Swiping away the last tab opens a new start tab in its place.
        TabSwitcherTest.swipeAway(menu.tabContainer, first);
        assertEquals(1, tabs.getTabCount());
        assertFalse(tabs.getTabs().contains(first));
        assertEquals("velaui://startpage", tabs.getActiveTab().getUrl());
    }
}
