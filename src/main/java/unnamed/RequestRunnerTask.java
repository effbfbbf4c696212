/*
 * Cancels a NativeRequest from any thread. On the client's main looper it cancels at once;
 * elsewhere it reposts itself to that handler and cancels there.
 */
package unnamed;

import android.os.Looper;

final class RequestRunnerTask implements Runnable {
    private final NativeRequest request;
    final NativeHttpClient owner;

    RequestRunnerTask(NativeHttpClient nativeHttpClient, NativeRequest nativeRequest) {
        this.owner = nativeHttpClient;
        this.request = nativeRequest;
    }

    @Override
    final public void run() {
        if (this.owner.handler.getLooper() == Looper.myLooper()) {
            this.request.cancel();
        } else {
            this.owner.handler.post(this);
        }
    }
}
