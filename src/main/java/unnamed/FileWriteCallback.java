/*
 * Writes a body received as a byte array into a target file and reports the outcome through
 * DiscoverManager.deliverString, with no content string. A handle response or a null body is
 * reported as a failure with "Unknown error". An I/O error is reported with an "IOError: " message
 * but with the failure flag false.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class FileWriteCallback implements ResponseCallback {
    private final File targetFile;
    private final long sessionId;
    private final long requestId;

    FileWriteCallback(final long sessionId, final long requestId,
                      final File targetFile) {
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.targetFile = targetFile;
    }

    @Override
    public final void onResponse(final ExpiringHandle handle) {
        // A handle response brings no bytes to write, so it takes the failure path with a null
        // message.
        onFailure(false, null);
    }

    @Override
    public final void onFailure(final boolean retryExhausted,
                                final String errorMessage) {
        final String message = (errorMessage == null) ? "Unknown error" : errorMessage;
        DiscoverManager.deliverString(sessionId, requestId, null,
                retryExhausted, message);
    }

    @Override
    public final void onBytes(final byte[] bodyBytes) {
        if (bodyBytes == null) {
            onFailure(false, null);
        } else {
            OutputStream output;
            output = null;
            try {
                try {
                    output = (OutputStream) new FileOutputStream(this.targetFile);
                    output.write(bodyBytes);
                    // The stream is closed here, inside the try, so a close error counts as a
                    // write failure. Setting output to null afterwards stops the finally block
                    // from closing it again.
                    output.close();
                    output = null;
                    DiscoverManager.deliverString(this.sessionId, this.requestId, null,
                            false, null);
                } finally {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException ex) {
                        }
                    }
                }
            } catch (IOException ex2) {
                DiscoverManager.deliverString(this.sessionId, this.requestId, null,
                        false, "IOError: " + ex2.getMessage());
            }
        }
    }
}
