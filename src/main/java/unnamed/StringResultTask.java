/*
 * Carries a string result, or a failure flag and message, from a request thread to the handler it
 * is posted on. Run forwards them to DiscoverManager.deliverString.
 */
package unnamed;

final class StringResultTask extends BaseEvent {
    private final String content;

    StringResultTask(final long sessionId, final long requestId,
                     final String content) {
        super(sessionId, requestId);
        this.content = content;
    }

    StringResultTask(final long sessionId, final long requestId,
                     final boolean failure, final String errorMessage) {
        super(sessionId, requestId, failure, errorMessage);
        // Failure results carry no content string.
        content = null;
    }

    @Override
    public final void run() {
        final String message = this.message;
        DiscoverManager.deliverString(sessionId, requestId, this.content,
                failed, this.message);
    }
}
