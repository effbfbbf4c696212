// Stand-in for the native engine (libmini.so): the network thread its HTTP requests and downloads
// run on.
package natives;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The engine's network threads. */
final class Network {
    private static final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "engine-network");
        thread.setDaemon(true);
        return thread;
    });

    private Network() {
    }

    static void run(Runnable task) {
        pool.execute(task);
    }
}
