/*
 * Follows a link from another app through both activities. The launcher gets the VIEW or
 * voice-search intent and starts MiniActivity with an intent of its own. The test then feeds that
 * exact intent to a built MiniActivity, or to an already running one through Host.deliver. The tab
 * count and the active tab's URL show whether a tab was opened. The second test checks that an
 * empty voice result opens nothing and that a phrase becomes a search in a new tab.
 */
package com.opera.mini.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.opera.android.MiniActivity;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.App;
import unnamed.AppTestRunner;
import unnamed.Host;
import unnamed.Tab;

/** A link opened from another app: the launcher hands it to the browser, which opens it. */
@RunWith(AppTestRunner.class)
public class ExternalIntentTest {
    @Test
    public void viewIntentToTheLauncherOpensTheUrlInATab() throws Exception {
        // With the EULA already accepted, the launcher hands the intent on without any click.
        App.getSettings().putBoolean("eula_accepted", true);
        Browser launcher = Robolectric.buildActivity(Browser.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.net/news"))).setup().get();
        Host.idle(3000);
        // The intent the launcher started is reused unchanged to build the browser, so only what
        // the launcher copied into it reaches MiniActivity.
        Intent handedOn = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MiniActivity.class.getName(), handedOn.getComponent().getClassName());

        ActivityController<MiniActivity> controller =
                Robolectric.buildActivity(MiniActivity.class, handedOn).setup();
        MiniActivity browser = controller.get();
        Host.idle(1000);
        BrowserFragment tabs = (BrowserFragment) browser.getSupportFragmentManager()
                .findFragmentById(R.id.browser_fragment);
        Tab tab = tabs.getActiveTab();
        assertEquals(1, tabs.getTabCount());
        assertEquals("http://example.net/news", tab.getUrl());
        // The new tab's title is expected to be the URL's host.
        assertEquals("example.net", tab.getTitle());

        // A second link, from an app that sent the running browser to the background, reaches
        // that browser activity as its launch mode has it and opens in a new tab beside the first.
        controller.pause().stop();
        launcher = Robolectric.buildActivity(Browser.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/sport"))).setup().get();
        Host.idle(1000);
        handedOn = shadowOf(launcher).getNextStartedActivity();
        // Host.deliver must give back the same controller, so the stopped activity takes the
        // second link instead of a new instance.
        assertSame(controller, Host.deliver(controller, handedOn));
        assertEquals(2, tabs.getTabCount());
        assertEquals("http://example.org/sport", tabs.getActiveTab().getUrl());
        // The first tab keeps its own page while the new one becomes active.
        assertEquals("http://example.net/news", tab.getUrl());
    }

    @Test
    public void emptyVoiceSearchResultOpensNothingAndASpokenPhraseIsSearchedInANewTab() throws Exception {
        ActivityController<MiniActivity> controller = Host.startBrowser();
        BrowserFragment tabs = (BrowserFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.browser_fragment);
        Tab start = tabs.getActiveTab();
        String startUrl = start.getUrl();

        // The browser is paused and stopped before each delivery, as when another app is in front.
        controller.pause().stop();
        assertSame(controller, Host.deliver(controller, voiceResults()));
        assertEquals(1, tabs.getTabCount());
        // An empty result list leaves the same tab active on its same page.
        assertSame(start, tabs.getActiveTab());
        assertEquals(startUrl, start.getUrl());

        controller.pause().stop();
        Host.deliver(controller, voiceResults("green tea"));
        assertEquals(2, tabs.getTabCount());
        // The spoken phrase becomes the search URL's query, with its space encoded as '+'.
        assertEquals("https://search.example.com/search?q=green+tea", tabs.getActiveTab().getUrl());
    }

    /** What a voice search hands the browser's launcher, and the launcher hands on to the browser. */
    private static Intent voiceResults(String... phrases) throws InterruptedException {
        // The intent names the launcher class explicitly. The phrases come from the varargs, so a
        // call with none sends an empty list rather than leaving the extra out.
        Intent intent = new Intent("android.speech.action.VOICE_SEARCH_RESULTS")
                .setClass(RuntimeEnvironment.getApplication(), Browser.class)
                .putStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS",
                        new ArrayList<>(Arrays.asList(phrases)));
        Browser launcher = Robolectric.buildActivity(Browser.class, intent).setup().get();
        Host.idle(1000);
        // Returns the intent the launcher started for the browser, which is what the tests pass on
        // to Host.deliver.
        return shadowOf(launcher).getNextStartedActivity();
    }
}
