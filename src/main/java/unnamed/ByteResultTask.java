/*
 * Carries either a byte body or a failure from a request thread to the handler it is posted on,
 * and on run hands both to DiscoverManager.deliverBytes.
 */
package unnamed;

final class ByteResultTask extends BaseEvent {
    private final byte[] bytes;

    ByteResultTask(final long sessionId, final long requestId,
                   final boolean failure, final String errorMessage) {
        super(sessionId, requestId, failure, errorMessage);
        // Failure results carry no body.
        bytes = null;
    }

    ByteResultTask(final long sessionId, final long requestId,
                   final byte[] bytes) {
        super(sessionId, requestId);
        this.bytes = bytes;
    }

    @Override
    public final void run() {
        final String message = this.message;
        DiscoverManager.deliverBytes(sessionId, requestId, bytes, failed,
                this.message);
    }
}
