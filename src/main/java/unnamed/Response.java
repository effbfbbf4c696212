/*
 * The view of a finished exchange that Request hooks receive: status, headers, and the body as
 * bytes, a stream or written to an output stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public interface Response {
    byte[] getBodyBytes();

    InputStream getBodyStream();

    long getContentLength();

    String getContentType();

    String getHeader(String name);

    Map getHeaders();

    int getStatusCode();

    boolean writeBody(OutputStream outputStream) throws IOException;
}
