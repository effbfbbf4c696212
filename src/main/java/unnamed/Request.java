package unnamed;

import java.io.IOException;
import java.net.URI;

import org.apache.http.client.CookieStore;

/**
 * A hook that returns true means the response was handled and the exchange closes. False falls
 * through to onOther, and then to onFailure. The hooks are protected; NativeRequest calls them
 * from this package.
 */
public abstract class Request {
    public final String accept;
    protected final int method;
    /**
     * Set by NativeRequest so runPending can cancel the in-flight exchange.
     */
    Runnable pendingRunnable;
    protected final String url;

    public Request(String url, String accept) {
        this(url, accept, RequestOptions.GET);
    }

    /**
     * method is a RequestOptions constant; only GET and POST can be opened.
     */
    public Request(String url, String accept, int method) {
        this.url = url;
        this.accept = accept;
        this.method = method;
    }

    protected void applyHeaders(RequestWriter writer) {
        if (this.accept != null) {
            writer.setHeader("Accept", this.accept);
        }
    }

    protected abstract void onFailure(boolean processText, String message);

    /**
     * Returning false disables both network-error retries and timeout retries.
     */
    protected boolean isRetryable() {
        return true;
    }

    protected abstract boolean onResponse(Response response) throws IOException;

    protected boolean shouldRedirect(URI uri) {
        return true;
    }

    /**
     * Deferred requests wait for a session id before starting.
     */
    protected boolean isDeferred() {
        return false;
    }

    protected boolean onAccepted(Response response) {
        return false;
    }

    protected CookieStore getCookieStore() {
        return null;
    }

    protected boolean onPreconditionFailed(Response response) {
        return false;
    }

    public final void runPending() {
        if (this.pendingRunnable != null) {
            this.pendingRunnable.run();
        }
    }

    protected boolean onOther(Response response) throws IOException {
        return false;
    }
}
