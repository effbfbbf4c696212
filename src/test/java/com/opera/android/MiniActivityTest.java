/*
 * Marks the EULA as accepted, launches the launcher activity, and reads the intent it starts. It
 * then builds that browser activity under Robolectric and checks its first screen: the splash is
 * gone, the content and bars are visible, and one tab is open on the start page.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;
import com.opera.mini.android.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.App;
import unnamed.AppTestRunner;
import unnamed.Host;

/** The browser itself: started by the launcher once the EULA is accepted. */
@RunWith(AppTestRunner.class)
public class MiniActivityTest {
    @Test
    public void launcherStartsTheBrowserWithItsBarsAndOneTab() throws Exception {
        // This is set before launching, so the launcher sees the EULA as accepted.
        App.getSettings().putBoolean("eula_accepted", true);
        // Robolectric does not start the next activity itself; its shadow records the intent,
        // which is read here.
        Intent intent = shadowOf(Host.launch().get()).getNextStartedActivity();
        assertEquals(MiniActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        MiniActivity activity = Robolectric.buildActivity(MiniActivity.class, intent).setup().get();
        Host.idle(1000);

        // The splash is gone, the bars are shown, and one tab is open on the start page.
        assertNull(activity.findViewById(R.id.splash));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.omni_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation_bar).getVisibility());
        BrowserFragment tabs = (BrowserFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.browser_fragment);
        assertEquals(1, tabs.getTabCount());
        assertEquals("velaui://startpage", tabs.getActiveTab().getUrl());
        // The tab count button reports the count as a string in its content description.
        assertEquals("1", activity.findViewById(R.id.bottom_tab_count_button).getContentDescription());
    }
}
