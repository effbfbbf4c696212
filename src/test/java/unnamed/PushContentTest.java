package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Push content: once the library is up, startup asks the engine for push content; the
 * engine's answer is recorded, announced and lets the startup wave on (bit 2048), and a later
 * check sees it was done and fetches nothing again.
 */
@RunWith(AppTestRunner.class)
public class PushContentTest {
    @Test
    public void fetchIsRecordedAndNotRepeated() throws Exception {
        final List<PushResult> results = new ArrayList<PushResult>();
        EventBus.register(new Object() {
            @Subscribe
            public void onPush(PushResult result) {
                results.add(result);
            }
        });
        assertFalse(Scheduler.hasReached(2048));
        Host.runUntil(16384 | 2048);
        assertTrue(Scheduler.hasReached(2048));
        assertEquals(2, App.getSettings().getInt("push_content_succeeded"));
        assertEquals(1, results.size());
        assertTrue(results.get(0).succeeded && results.get(0).isNew);

        // The next start: done before, so no fetch.
        assertFalse(PushContentManager.shouldShowPush(RuntimeEnvironment.getApplication().getResources()));
        Host.idle(100);
        assertEquals(1, results.size());
    }
}
