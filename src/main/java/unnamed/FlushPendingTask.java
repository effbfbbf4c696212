/*
 * Runs once the scheduler reaches the stage the client waits on, and drains the client's pending
 * queue according to whether a session id exists yet.
 */
package unnamed;

final class FlushPendingTask implements Runnable {
    final NativeHttpClient owner;

    FlushPendingTask(NativeHttpClient nativeHttpClient) {
        this.owner = nativeHttpClient;
    }

    @Override
    final public void run() {
        if (this.owner.pendingRequests != null) {
            // Without a session id, only non-deferred requests start now; deferred ones stay
            // queued until setSessionId flushes the queue.
            if (this.owner.sessionId == null) {
                int i = 0;
                while (i < this.owner.pendingRequests.size()) {
                    if (!((Request) this.owner.pendingRequests.get(i)).isDeferred()) {
                        // remove(i) shifts later items down, so the index only advances past an
                        // item that stays in the queue.
                        this.owner.startRequest((Request) this.owner.pendingRequests.remove(i));
                    } else {
                        i++;
                    }
                }
                return;
            }
            this.owner.flushPending();
        }
    }
}
