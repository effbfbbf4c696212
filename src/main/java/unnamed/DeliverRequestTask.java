/*
 * Carries one request to the client's main-thread handler, so a request enqueued from another
 * thread is still handled on that thread.
 */
package unnamed;

final class DeliverRequestTask implements Runnable {
    final NativeHttpClient owner;
    final Request request;

    DeliverRequestTask(NativeHttpClient nativeHttpClient, Request request) {
        this.owner = nativeHttpClient;
        this.request = request;
    }

    @Override
    final public void run() {
        this.owner.handleRequest(this.request);
    }
}
