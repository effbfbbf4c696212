/*
 * Streams a successful response body into a target file and posts the outcome to DiscoverManager's
 * main handler as a StringResultTask. The task carries the response content type on success or the
 * failure message otherwise, so results reach deliverString on the handler's thread rather than on
 * the request thread.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class FileDownloadRequest extends BaseRequest {
    private final File targetFile;

    FileDownloadRequest(final long sessionId, final long requestId,
                        final File targetFile, final String url,
                        final String accept) {
        super(sessionId, requestId, url, accept);
        this.targetFile = targetFile;
    }

    @Override
    protected final void onFailure(final boolean retryExhausted,
                                   String errorMessage) {
        if (errorMessage == null) {
            errorMessage = "Unknown error";
        }
        DiscoverManager.mainHandler.post(
                (Runnable) new StringResultTask(sessionId, requestId, retryExhausted, errorMessage));
    }

    @Override
    protected final boolean onResponse(final Response response) throws IOException {
        boolean ioExceptionThrown;
        ioExceptionThrown = false;
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(this.targetFile);
            // The content type is read before the body is written, and it is posted only after
            // writeBody returns without error.
            final String contentType = response.getContentType();
            response.writeBody(output);
            DiscoverManager.mainHandler.post(
                    (Runnable) new StringResultTask(sessionId, requestId, contentType));
        } catch (final IOException ex) {
            // Remembered so that the finally block lets this exception win over a later close
            // failure.
            ioExceptionThrown = true;
            // Rethrown to the caller, and no result task has been posted for this request in that
            // case.
            throw ex;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (final IOException ex) {
                    // Keep the original write error instead of the close error
                    if (!ioExceptionThrown) {
                        throw ex;
                    }
                }
            }
        }
        return true;
    }
}
