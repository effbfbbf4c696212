package unnamed;

import static org.junit.Assert.assertEquals;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's event bus: a DeferredEvent posted from inside a handler is delivered once more only
 * after the outermost post has returned, and a channel's handlers go together when it is flushed.
 */
@RunWith(AppTestRunner.class)
public class EventBusTest {
    private final List<String> log = new ArrayList<String>();

    private final class Later implements DeferredEvent {
        @Override
        public void deliver() {
            log.add("deferred");
        }
    }

    public final class Handlers {
        @Subscribe
        public void onText(String text) {
            log.add(text);
            EventBus.post(new Later());
            log.add("after inner post");
        }

        @Subscribe
        public void onLater(Later later) {
            log.add("handler");
        }
    }

    @Test
    public void deferredEventWaitsForTheOutermostPost() {
        EventBus.register(new Handlers());
        EventBus.post("outer");
        // The bus queues a post made inside a handler until that handler returns; the deferred
        // delivery comes after all of it.
        assertEquals(Arrays.asList("outer", "after inner post", "handler", "deferred"), log);
        // The queue was emptied: the next post delivers only its own.
        log.clear();
        EventBus.post(new Later());
        assertEquals(Arrays.asList("handler", "deferred"), log);
    }

    @Test
    public void flushedChannelHandlersGetNothing() {
        EventBus.subscribe(new Handlers(), EventChannel.Main);
        EventBus.flushChannel(EventChannel.Main);
        EventBus.post("gone");
        assertEquals(new ArrayList<String>(), log);
        // A handler that was never registered is only logged.
        EventBus.unregister(new Handlers());
    }
}
