/*
 * Fetches a feed page and reports every outcome to the main handler as a ContentResultEvent.
 * Normal and accepted responses first capture the country-mismatch warning header, then the parent
 * turns the body into one onBodyReceived call. A failed precondition instead posts the category
 * and resource versions from the error headers, and failures post their message, defaulting to
 * "Unknown error".
 */
package unnamed;

final class PageRequest2 extends AuthRequest2 {
    /**
     * Overwritten from each response before any event is built, so a posted event carries the
     * warning of the response it came from.
     */
    private String countryMismatchWarning;

    PageRequest2(long sessionId, long requestId, String imageMode, String categoryVersion) {
        super(sessionId, requestId, imageMode, categoryVersion);
    }

    private void readWarningHeaders(Response response) {
        this.countryMismatchWarning = response.getHeader("X-Warning-Country-Mismatch");
    }

    @Override
    protected final void onFailure(boolean cancelled, String message) {
        if (message == null) {
            message = "Unknown error";
        }
        DiscoverManager.mainHandler.post(new ContentResultEvent(sessionId, requestId, cancelled, message));
    }

    @Override
    protected final void onBodyReceived(byte[] body) {
        DiscoverManager.mainHandler.post(new ContentResultEvent(sessionId, requestId, body, countryMismatchWarning));
    }

    @Override
    protected final boolean onResponse(Response response) {
        // The header must be read before super runs, since super calls onBodyReceived, which reads
        // the field.
        readWarningHeaders(response);
        return super.onResponse(response);
    }

    @Override
    protected final boolean onAccepted(Response response) {
        readWarningHeaders(response);
        return super.onAccepted(response);
    }

    @Override
    protected final boolean onPreconditionFailed(Response response) {
        String categoryVersion = response.getHeader("X-Error-Category-Version");
        String resourceVersion = response.getHeader("X-Error-Resource-Version");
        readWarningHeaders(response);
        DiscoverManager.mainHandler.post(new ContentResultEvent(sessionId, requestId, categoryVersion, resourceVersion, countryMismatchWarning));
        return true;
    }
}
