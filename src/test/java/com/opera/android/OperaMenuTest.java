package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.ActionMenuPopup;
import unnamed.AppTestRunner;
import unnamed.BookmarksPage;
import unnamed.DownloadsFragment;
import unnamed.Host;
import unnamed.MiniSettingsFragment;
import unnamed.Tab;
import unnamed.UserActions;

/**
 * The main menu (OperaMenu): the menu button opens it; its buttons reload, stop and go back in
 * the tab (a long press on back lists the history in its place), its items open the start page,
 * history, bookmarks and settings. The bar's home button opens the start page too.
 */
@RunWith(AppTestRunner.class)
public class OperaMenuTest {
    @Test
    public void menuButtonOpensTheMenuAndItsEntriesDoTheirJobs() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        Tab tab = NavigationTest.tabs(activity).getActiveTab();
        UserActions.load(activity, "http://example.com/page");

        // The menu button closes the menu it opened.
        View menu = open(activity);
        activity.findViewById(R.id.bottom_menu_button).performClick();
        Host.idle(500);
        assertEquals(View.GONE, menu.getVisibility());

        // Reload closes the menu and loads the page again; stop ends that load.
        open(activity);
        menu.findViewById(R.id.menu_refresh).performClick();
        for (int i = 0; i < 50 && !tab.isLoading(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(tab.isLoading());
        activity.findViewById(R.id.bottom_menu_button).performClick();
        menu.findViewById(R.id.menu_stop).performClick();
        assertFalse(tab.isLoading());

        // A long press on back shows the earlier pages in the menu's place; back goes there.
        Host.idle(500);
        assertTrue(open(activity).findViewById(R.id.back_button).performLongClick());
        Host.idle(500);
        assertEquals(View.GONE, menu.getVisibility());
        assertNotNull(UserActions.find(activity.getWindow().getDecorView(), ActionMenuPopup.class));
        open(activity).findViewById(R.id.back_button).performClick();
        Host.idle(500);
        assertEquals("velaui://startpage", tab.getUrl());

        // The start page item, and the home button, open the start page.
        UserActions.load(activity, "http://example.com/page");
        open(activity).findViewById(R.id.menu_start_page).performClick();
        Host.idle(500);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals("velaui://startpage", tab.getUrl());
        UserActions.load(activity, "http://example.com/page");
        activity.findViewById(R.id.bottom_home_button).performClick();
        Host.idle(500);
        assertEquals("velaui://startpage", tab.getUrl());

        // History lists the pages visited, newest first, and a tap opens one; bookmarks and
        // settings open their screens.
        for (int i = 1; i <= 10; i++) {
            UserActions.load(activity, "http://example.com/" + i);
        }
        open(activity).findViewById(R.id.menu_history).performClick();
        Host.idle(500);
        assertEquals("operaui://history", tab.getUrl());
        ListView list = UserActions.find(NavigationTest.tabs(activity).getView(), ListView.class);
        assertEquals(11, list.getCount());
        assertTrue(list.getChildAt(1).isShown());
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Host.idle(500);
        assertEquals("http://example.com/9", tab.getUrl());
        open(activity).findViewById(R.id.menu_bookmarks).performClick();
        Host.idle(500);
        assertTrue(shown(activity) instanceof BookmarksPage);
        activity.getSupportFragmentManager().popBackStackImmediate();
        open(activity).findViewById(R.id.menu_settings).performClick();
        Host.idle(500);
        assertTrue(shown(activity) instanceof MiniSettingsFragment);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void shareAndDownloadsOpenFromTheMenu() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://example.com/page");

        View menu = open(activity);
        menu.findViewById(R.id.menu_share).performClick();
        Host.idle(500);
        assertEquals(View.GONE, menu.getVisibility());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/page", send.getStringExtra(Intent.EXTRA_TEXT));

        open(activity).findViewById(R.id.menu_downloads).performClick();
        Host.idle(500);
        assertEquals(View.GONE, menu.getVisibility());
        assertTrue(shown(activity) instanceof DownloadsFragment);
    }

    private static Fragment shown(MiniActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private static View open(MiniActivity activity) throws InterruptedException {
        activity.findViewById(R.id.bottom_menu_button).performClick();
        Host.idle(500);
        View menu = activity.findViewById(R.id.opera_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        return menu;
    }
}
