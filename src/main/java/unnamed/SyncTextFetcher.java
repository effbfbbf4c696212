/*
 * Blocks the calling thread on a queued Utf8TextRequest. It enqueues the request, waits on a
 * one-count latch that the request releases on both success and failure, and then reads the
 * decoded text. A null URL or an interrupt gives null, and the interrupt flag is restored.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

final class SyncTextFetcher implements TextFetcher {
    SyncTextFetcher() {
    }

    @Override
    public final String fetchText(final TextFetchRequest fetchRequest) {
        String text;
        text = null;
        if (fetchRequest.url != null) {
            final CountDownLatch latch = new CountDownLatch(1);
            final Utf8TextRequest queueRequest = new Utf8TextRequest(fetchRequest, latch);
            AppServices.getRequestQueue().enqueue(queueRequest);
            try {
                latch.await();
                text = queueRequest.text;
            } catch (final InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        return text;
    }
}
