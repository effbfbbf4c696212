package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AppTestRunner;
import unnamed.Host;
import unnamed.Tab;
import unnamed.UserActions;

/**
 * Find in page: the find bar takes the omnibar's place, the page counts the matches of the text
 * typed, next and previous step through them, close brings the omnibar back.
 */
@RunWith(AppTestRunner.class)
public class FindInPageTest {
    @Test
    public void findBarCountsAndStepsThroughMatches() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        Tab tab = NavigationTest.tabs(activity).getActiveTab();
        // The stand-in page's text is its title and a link: "example.com next".
        UserActions.load(activity, "http://example.com/page");

        // The main menu's item opens the find bar.
        activity.findViewById(R.id.bottom_menu_button).performClick();
        Host.idle(500);
        activity.findViewById(R.id.menu_find_in_page).performClick();
        Host.idle(500);
        assertEquals(View.GONE, activity.findViewById(R.id.opera_menu).getVisibility());
        FindInPage bar = (FindInPage) activity.findViewById(R.id.find_in_page);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.omni_layout).getVisibility());
        TextView counter = (TextView) bar.findViewById(R.id.find_in_page_counter);
        View next = bar.findViewById(R.id.find_in_page_next);
        View previous = bar.findViewById(R.id.find_in_page_previous);

        ((EditText) bar.findViewById(R.id.find_in_page_input)).setText("E");
        Host.idle(300);
        assertEquals("1/3", counter.getText().toString());
        // While matches are marked the tab does not count as showing its page as it is.
        assertFalse(tab.isShowingPage());
        next.performClick();
        Host.idle(300);
        assertEquals("2/3", counter.getText().toString());
        previous.performClick();
        previous.performClick();
        Host.idle(300);
        assertEquals("3/3", counter.getText().toString());
        next.performClick();
        Host.idle(300);
        assertEquals("1/3", counter.getText().toString());

        // Text that is not there: no match, and nothing to step through.
        ((EditText) bar.findViewById(R.id.find_in_page_input)).setText("tea");
        Host.idle(300);
        assertEquals("0/0", counter.getText().toString());
        assertFalse(next.isEnabled());

        bar.findViewById(R.id.find_in_page_close).performClick();
        Host.idle(300);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.omni_layout).getVisibility());
        assertTrue(tab.isShowingPage());
    }
}
