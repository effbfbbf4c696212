/*
 * Covers the two ways out of the launcher's welcome screen. One taps the continue button. The
 * other opens the single link in the info text, which shows the legal text in an HtmlTextFragment,
 * and then taps accept there. Both must end with the eula_accepted setting true and a started
 * intent naming MiniActivity. Host.launch builds the launcher, and Host.idle gives the acceptance
 * and the hand-off time to run before anything is checked.
 */
package com.opera.mini.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import unnamed.App;
import unnamed.AppTestRunner;
import unnamed.Host;
import unnamed.HtmlTextFragment;

/** Accepting the EULA on the welcome screen hands the launcher over to the browser. */
@RunWith(AppTestRunner.class)
public class EulaTest {
    @Test
    public void continueAcceptsTheEulaAndStartsTheBrowser() throws Exception {
        ActivityController<Browser> launcher = Host.launch();
        Browser activity = launcher.get();
        // Each test runs in a new sandbox, so the flag starts false here.
        assertFalse(App.getSettings().getBoolean("eula_accepted"));

        activity.findViewById(R.id.continue_button).performClick();
        // Three seconds of idling lets the click's acceptance and the start of the browser finish
        // before the checks.
        Host.idle(3000);

        assertTrue(App.getSettings().getBoolean("eula_accepted"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MiniActivity.class.getName(), started.getComponent().getClassName());
        // After handing over, the launcher is expected to be finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void legalTextLinkShowsTheTextAndItsAcceptAccepts() throws Exception {
        ActivityController<Browser> launcher = Host.launch();
        Browser activity = launcher.get();
        TextView info = (TextView) activity.findViewById(R.id.info_text);
        ClickableSpan[] links = ((Spanned) info.getText())
                .getSpans(0, info.getText().length(), ClickableSpan.class);
        // Exactly one clickable span is expected in the info text, and it is the one clicked
        // below.
        assertEquals(1, links.length);

        // The span's onClick is called directly, standing in for a tap on the link text.
        links[0].onClick(info);
        Host.idle(500);

        Fragment shown = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof HtmlTextFragment);
        TextView legal = (TextView) activity.findViewById(R.id.html_text);
        assertTrue(legal.getText().length() > 0);
        // Only showing the legal text must not accept the EULA.
        assertFalse(App.getSettings().getBoolean("eula_accepted"));

        activity.findViewById(R.id.accept_button).performClick();
        Host.idle(3000);

        assertTrue(App.getSettings().getBoolean("eula_accepted"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MiniActivity.class.getName(), started.getComponent().getClassName());
    }
}
