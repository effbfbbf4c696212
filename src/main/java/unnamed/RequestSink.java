/*
 * Takes requests and the session id that decides when deferred requests may start.
 */
package unnamed;

public interface RequestSink {
    String getSessionId();

    void setSessionId(String sessionId);

    void enqueue(Request request);
}
