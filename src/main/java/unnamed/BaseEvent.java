package unnamed;

/**
 * A result posted to the main handler for one request of a session: the ids, and whether it
 * failed with which message.
 */
abstract class BaseEvent implements Runnable {
    final long sessionId;
    final long requestId;
    boolean failed;
    String message;

    BaseEvent(long sessionId, long requestId) {
        this.sessionId = sessionId;
        this.requestId = requestId;
    }

    BaseEvent(long sessionId, long requestId, boolean failed, String message) {
        this(sessionId, requestId);
        this.failed = failed;
        this.message = message;
    }
}
