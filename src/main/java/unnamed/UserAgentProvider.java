package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The user agent the page engine sends: the platform's agent with the browser's name added. It is
 * worked out once; clearing future makes the next request work it out again.
 */
public final class UserAgentProvider {
    public Future future;

    public final synchronized Future getUserAgentFuture() {
        if (future == null) {
            FutureTask task = new FutureTask(new Callable() {
                @Override
                public Object call() {
                    String platform = System.getProperty("http.agent");
                    return (platform != null ? platform + " " : "") + "Browser";
                }
            });
            task.run();
            future = task;
        }
        return future;
    }

    public final String getUserAgent() {
        try {
            return (String) getUserAgentFuture().get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "Browser";
        } catch (ExecutionException e) {
            return "Browser";
        }
    }
}
