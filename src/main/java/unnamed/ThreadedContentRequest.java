/*
 * Posts the outcome of an AuthRequest2 fetch to DiscoverManager's main handler as a
 * ByteResultTask. As a result, deliverBytes runs on that handler's thread with either the body
 * bytes or the failure message.
 */
package unnamed;

final class ThreadedContentRequest extends AuthRequest2 {
    ThreadedContentRequest(final long sessionId, final long requestId,
                           final String url, final String accept) {
        super(sessionId, requestId, url, accept);
    }

    @Override
    protected final void onFailure(final boolean retryExhausted,
                                   String errorMessage) {
        // A null message is replaced so that the failure always carries text.
        if (errorMessage == null) {
            errorMessage = "Unknown error";
        }
        DiscoverManager.mainHandler.post((Runnable) new ByteResultTask(sessionId,
                requestId, retryExhausted, errorMessage));
    }

    @Override
    protected final void onBodyReceived(final byte[] bytes) {
        DiscoverManager.mainHandler.post((Runnable) new ByteResultTask(sessionId,
                requestId, bytes));
    }
}
