package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Ads in the feed: the feed's ad request goes to the ad manager, which tries its cache and
 * then the ad service; with no ad to be had the request fails with a message, so the feed goes on
 * without it, and unknown requests fail the same way.
 */
@RunWith(AppTestRunner.class)
public class AdsTest {
    private static final class Answer implements ResponseCallback {
        final List<String> failures = new ArrayList<String>();
        int responses;

        @Override
        public void onResponse(ExpiringHandle handle) {
            responses++;
        }

        @Override
        public void onFailure(boolean retryExhausted, String errorMessage) {
            failures.add(errorMessage);
        }

        @Override
        public void onBytes(byte[] bodyBytes) {
            responses++;
        }
    }

    @Test
    public void noAdArrivesAndTheRequestEnds() throws Exception {
        Host.runUntil(2 | 16384);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // What BrowserActivity.finishStartup does to start the feed.
        DiscoverManager.init(activity, new File(activity.getCacheDir(), "discover"));
        DiscoverManager.attach(activity);
        AdManager ads = DiscoverManager.getAdManager();
        assertNotNull(ads);

        Answer answer = new Answer();
        ads.request("native:request/ad/partnerId/p1/siteId/s1", answer);
        Host.idle(500);
        assertEquals(0, answer.responses);
        assertEquals(1, answer.failures.size());
        assertTrue(answer.failures.get(0), answer.failures.get(0).startsWith("Error getting native Ad"));

        Answer unknown = new Answer();
        ads.request("native:ad1/feedback/clicked", unknown);
        ads.request("http://ads.example/x", unknown);
        assertEquals(2, unknown.failures.size());
        DiscoverManager.detach(activity);
    }
}
