package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import natives.ShadowDiscoverManager;

/**
 * Ads in the feed: the feed's ad request goes to the ad manager, which tries its cache and
 * then the ad service; with no ad to be had the request fails with a message, so the feed goes on
 * without it, and unknown requests fail the same way.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = AdsTest.FeedEngine.class)
public class AdsTest {
    /** The feed engine, noting the failures it is told of. */
    @Implements(DiscoverManager.class)
    public static class FeedEngine extends ShadowDiscoverManager {
        static final List<String> failures = new ArrayList<String>();

        @Implementation
        protected static void b(long requestId, long callbackId, byte[] data, boolean success, String error) {
            failures.add(requestId + "/" + callbackId + " " + error);
        }
    }

    /** The engine's request for a URL of the feed, as it makes it. */
    private static void engineRequests(String url, long requestId, long callbackId) throws Exception {
        Method reportClick = DiscoverManager.class.getDeclaredMethod("reportClick",
                String.class, String.class, long.class, long.class);
        reportClick.setAccessible(true);
        reportClick.invoke(null, url, "", requestId, callbackId);
    }

    @Test
    public void noAdArrivesAndTheRequestEnds() throws Exception {
        // The browser starts the feed (finishStartup), with its ad manager.
        Host.startBrowser();
        assertNotNull(DiscoverManager.getAdManager());

        engineRequests("native:request/ad/partnerId/p1/siteId/s1", 1L, 2L);
        Host.idle(500);
        assertEquals(1, FeedEngine.failures.size());
        assertTrue(FeedEngine.failures.get(0), FeedEngine.failures.get(0).startsWith("1/2 Error getting native Ad"));

        // A feedback for an ad it never gave fails in the ad manager too.
        engineRequests("native:ad1/feedback/clicked", 3L, 4L);
        Host.idle(100);
        assertEquals("3/4 Unknown ad for feedback", FeedEngine.failures.get(1));
    }
}
