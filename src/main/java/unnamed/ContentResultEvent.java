/*
 * Carries the outcome of a content request back to the manager when run on the main handler. The
 * three constructors cover a precondition failure with the server's category and resource
 * versions, a cancelled or failed request with a message, and a received body with an optional
 * country warning. Fields that do not apply to a case are null, and run hands the ids, body,
 * status, message, versions and warning to the manager in one call.
 */
package unnamed;

final class ContentResultEvent extends BaseEvent {
    private final byte[] body;
    private final String categoryVersion;
    private final String resourceVersion;
    private final String warningCountry;

    ContentResultEvent(long sessionId, long requestId, String categoryVersion, String resourceVersion, String warningCountry) {
        super(sessionId, requestId, true, "Precondition failed");
        this.body = null;
        this.categoryVersion = categoryVersion;
        this.resourceVersion = resourceVersion;
        this.warningCountry = warningCountry;
    }

    ContentResultEvent(long sessionId, long requestId, boolean cancelled, String message) {
        super(sessionId, requestId, cancelled, message);
        body = null;
        categoryVersion = null;
        resourceVersion = null;
        warningCountry = null;
    }

    ContentResultEvent(long sessionId, long requestId, byte[] body, String warningCountry) {
        super(sessionId, requestId);
        this.body = body;
        this.categoryVersion = null;
        this.resourceVersion = null;
        this.warningCountry = warningCountry;
    }

    @Override
    public final void run() {
        String warning;
        if (message != null && categoryVersion == null && resourceVersion == null) {
            warning = warningCountry;
        }
        DiscoverManager.sendEvent(sessionId, requestId, body, failed, message, categoryVersion, resourceVersion, warningCountry);
    }
}
