package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AppTestRunner;
import unnamed.Host;
import unnamed.Tab;

/** The tab switcher: a new tab opens on the start page, closed tabs go, the last is replaced. */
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

        // Swiping a tab away closes it.
        menu.onTabClosed(second);
        Host.idle(500);
        assertEquals(1, tabs.getTabCount());
        assertSame(first, tabs.getActiveTab());
        assertEquals("1", tabCount.getContentDescription());

        // Closing the last tab opens a new start tab in its place.
        menu.onTabClosed(first);
        Host.idle(500);
        assertEquals(1, tabs.getTabCount());
        assertFalse(tabs.getTabs().contains(first));
        assertEquals("velaui://startpage", tabs.getActiveTab().getUrl());
    }
}
