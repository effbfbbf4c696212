/*
 * Adds the shared feed authorization header and cookie store to a base request and turns both
 * handled response kinds into one abstract onBodyReceived call for subclasses, each returning
 * true.
 */
package unnamed;

import org.apache.http.client.CookieStore;

abstract class AuthRequest2 extends BaseRequest {
    AuthRequest2(long sessionId, long requestId, String url, String method) {
        super(sessionId, requestId, url, method);
    }

    @Override
    protected final void applyHeaders(RequestWriter writer) {
        super.applyHeaders(writer);
        if (accept != null) {
            accept.startsWith("application/json");
        }
        // The authorization header is only attached when the writer reports an HTTPS connection.
        if (writer.isHttps()) {
            writer.setHeader("Authorization", DiscoverManager.getAuthHeader());
        }
    }

    protected abstract void onBodyReceived(byte[] body);

    @Override
    protected boolean onResponse(Response response) {
        byte[] body = response.getBodyBytes();
        // A missing body is replaced by an empty array, so onBodyReceived never receives null from
        // these paths.
        if (body == null) {
            body = new byte[0];
        }
        onBodyReceived(body);
        return true;
    }

    @Override
    protected boolean onAccepted(Response response) {
        onBodyReceived(new byte[0]);
        return true;
    }

    @Override
    protected final CookieStore getCookieStore() {
        return DiscoverManager.cookieStore;
    }
}
