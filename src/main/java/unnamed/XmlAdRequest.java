/*
 * Requests an XML ad with Accept "text/xml" and hands the response or failure to DiscoverManager's
 * main handler as an XmlAdParser task.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

final class XmlAdRequest extends BaseRequest {
    XmlAdRequest(final long sessionId, final long requestId, final String url) {
        super(sessionId, requestId, url, "text/xml");
    }

    @Override
    protected final void applyHeaders(final RequestWriter requestWriter) {
        super.applyHeaders(requestWriter);
    }

    @Override
    protected final void onFailure(final boolean retryExhausted,
                                   String errorMessage) {
        if (errorMessage == null) {
            errorMessage = "Unknown error";
        }
        DiscoverManager.mainHandler.post(
                (Runnable) new XmlAdParser(sessionId, requestId, retryExhausted, errorMessage));
    }

    @Override
    protected final boolean onResponse(final Response response) {
        InputStream bodyStream;
        bodyStream = null;
        try {
            bodyStream = response.getBodyStream();
            if (bodyStream == null) {
                // A null body becomes an empty stream because DocumentBuilder.parse rejects a null
                // stream with IllegalArgumentException, which XmlAdParser does not catch. An empty
                // stream instead ends up as a parse error in errorMessage.
                bodyStream = new ByteArrayInputStream(new byte[0]);
            }
            DiscoverManager.mainHandler.post(
                    (Runnable) new XmlAdParser(sessionId, requestId, bodyStream));
        } finally {
            if (bodyStream != null) {
                try {
                    // Closing right after posting works because XmlAdParser reads the stream fully
                    // in its constructor, before post is called.
                    bodyStream.close();
                } catch (final IOException ex) {
                }
            }
        }
        return true;
    }
}
