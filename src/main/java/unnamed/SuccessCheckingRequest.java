/*
 * Deferred request that only checks status. Failures are ignored, and responses and accepted
 * responses return true. Any other status returns true only when it is 2xx, so 204 / 100 = 2
 * passes while 302 / 100 = 3 does not.
 */
package unnamed;

final class SuccessCheckingRequest extends Request {
    final AdManager tracker;

    SuccessCheckingRequest(final AdManager nativeAdTracker, final String url) {
        super(url, null);
        tracker = nativeAdTracker;
    }

    @Override
    protected final void onFailure(final boolean retryExhausted, final String errorMessage) {
    }

    @Override
    protected final boolean onResponse(final Response response) {
        return true;
    }

    @Override
    protected final boolean isDeferred() {
        return true;
    }

    @Override
    protected final boolean onAccepted(final Response response) {
        return true;
    }

    @Override
    protected final boolean onOther(final Response response) {
        return response.getStatusCode() / 100 == 2;
    }
}
