/*
 * Tests the tab switcher by driving its views with clicks and touch events, using the shared
 * helpers from TabSwitcherTest. The first test opens a second tab, swipes it away and then swipes
 * away the last tab. It checks the tab count, the active tab and the count button's content
 * description after each step. The second test opens a private tab, closes the normal tab and
 * reopens it. The reopened tab must load behind the private tab, leaving the address, selection
 * and bar background with the private tab until the reopened tab is tapped.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AppTestRunner;
import unnamed.Host;
import unnamed.Tab;
import unnamed.UserActions;

/** The tab switcher: swiped tabs close, the last is replaced, a reopened tab loads behind the current one. */
@RunWith(AppTestRunner.class)
public class TabMenuTest {
    @Test
    public void swipedTabsCloseAndTheLastIsReplaced() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        BrowserFragment tabs = TabSwitcherTest.tabs(activity);
        Tab first = tabs.getActiveTab();
        View tabCount = activity.findViewById(R.id.bottom_tab_count_button);
        // The returned menu is reused after later openSwitcher calls, because each call looks up
        // the same TabMenu view.
        TabMenu menu = TabSwitcherTest.openSwitcher(activity);
        menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.new_tab_button).performClick();
        Host.idle(500);
        Tab second = tabs.getActiveTab();
        // The tab count button shows the count through its content description, so that is what is
        // checked.
        assertEquals("2", tabCount.getContentDescription());

        // Swiping away the current tab closes it and the one left of it becomes current.
        TabSwitcherTest.openSwitcher(activity);
        // The tab is swiped through the menu's tabContainer; the switcher must be visible first,
        // hence the openSwitcher call above.
        TabSwitcherTest.swipeAway(menu.tabContainer, second);
        assertEquals(1, tabs.getTabCount());
        assertSame(first, tabs.getActiveTab());
        assertEquals("1", tabCount.getContentDescription());

        // Swiping away the last tab opens a new start tab in its place.
        TabSwitcherTest.swipeAway(menu.tabContainer, first);
        // The count stays at 1 because the closed last tab is replaced.
        assertEquals(1, tabs.getTabCount());
        assertFalse(tabs.getTabs().contains(first));
        assertEquals("velaui://startpage", tabs.getActiveTab().getUrl());
    }

    @Test
    public void aTabReopenedBehindThePrivateTabLeavesTheBarsToIt() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        BrowserFragment tabs = TabSwitcherTest.tabs(activity);
        View bar = activity.findViewById(R.id.action_bar);
        UserActions.load(activity, "http://example.com/closed");
        TabMenu menu = TabSwitcherTest.openSwitcher(activity);
        menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.menu_button).performClick();
        Host.idle(500);
        menu.findViewById(R.id.menu_new_private_tab).performClick();
        Host.idle(1000);
        Tab privateTab = tabs.getActiveTab();
        UserActions.load(activity, "http://example.com/private");
        Drawable privateBar = bar.getBackground().getCurrent();
        TabSwitcherTest.openSwitcher(activity);
        // Index 0 is the normal tab that loaded the closed URL, since the private tab was opened
        // after it.
        TabSwitcherTest.swipeAway(menu.tabContainer, (Tab) tabs.getTabs().get(0));

        // The reopened tab loads behind the private tab, which keeps its address, place and look.
        TabSwitcherTest.openSwitcher(activity);
        menu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.menu_button).performClick();
        Host.idle(500);
        menu.findViewById(R.id.menu_reopen_tab).performClick();
        Host.idle(1000);
        // With two tabs, 1 minus the private tab's index picks the other one. If the private tab
        // is at 0, the reopened tab is at 1, and the reverse.
        Tab reopened = (Tab) tabs.getTabs().get(1 - tabs.getTabs().indexOf(privateTab));
        assertEquals("http://example.com/closed", reopened.getUrl());
        assertSame(privateTab, tabs.getActiveTab());
        // The omnibar shows the address without its scheme.
        assertEquals("example.com/private", TabSwitcherTest.omnibarText(activity));
        // The switcher's selection must follow the private tab's index, not the reopened tab's.
        assertEquals(tabs.getTabs().indexOf(privateTab), menu.tabContainer.selectedIndex);
        // The same drawable instance means the private look of the bar is unchanged.
        assertSame(privateBar, bar.getBackground().getCurrent());

        // A tap on the reopened tab shows its own address.
        Rect rect = menu.tabContainer.tabRect(reopened);
        // Tapping the centre of the tab's rectangle selects that tab and avoids its edges.
        TabSwitcherTest.tap(menu.tabContainer, rect.centerX(), rect.centerY());
        Host.idle(1000);
        assertSame(reopened, tabs.getActiveTab());
        assertEquals("example.com/closed", TabSwitcherTest.omnibarText(activity));
    }
}
