/*
 * Base for requests tagged with a session id and a request id that subclasses pass along with
 * their results. It reports itself as non-retryable and deferred, and being final, subclasses
 * cannot change either.
 */
package unnamed;

abstract class BaseRequest extends Request {
    protected final long requestId;
    protected final long sessionId;

    BaseRequest(final long sessionId, final long requestId, final String url,
                final String accept) {
        super(url, accept);
        this.sessionId = sessionId;
        this.requestId = requestId;
    }

    @Override
    protected final boolean isRetryable() {
        return false;
    }

    @Override
    protected final boolean isDeferred() {
        return true;
    }
}
