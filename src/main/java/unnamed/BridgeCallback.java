/*
 * Turns ResponseCallback events into DiscoverManager calls keyed by the session and request ids
 * given at construction. A response handle is reported by its resourceId, while failures and raw
 * bytes both go through deliverBytes.
 */
package unnamed;

final class BridgeCallback implements ResponseCallback {
    private final long sessionId;
    private final long requestId;

    BridgeCallback(final long sessionId, final long requestId) {
        this.sessionId = sessionId;
        this.requestId = requestId;
    }

    @Override
    public final void onResponse(final ExpiringHandle handle) {
        DiscoverManager.reportLoaded(sessionId, requestId, handle.resourceId);
    }

    @Override
    public final void onFailure(final boolean retryExhausted,
                                final String errorMessage) {
        // A null message becomes "Unknown error", and the null body passed below marks this
        // delivery as a failure.
        final String message = (errorMessage == null) ? "Unknown error" : errorMessage;
        DiscoverManager.deliverBytes(sessionId, requestId, null,
                retryExhausted, message);
    }

    @Override
    public final void onBytes(final byte[] bodyBytes) {
        DiscoverManager.deliverBytes(sessionId, requestId, bodyBytes,
                false, null);
    }
}
