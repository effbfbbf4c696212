/*
 * Sends a TextFetchRequest's headers and text body, decodes the response as strict UTF-8 into the
 * text field, and then counts down the latch it was given, so a thread waiting on that latch can
 * read text. Failures, missing bodies and undecodable bytes all leave text null.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

final class Utf8TextRequest extends Request {
    private final CountDownLatch latch;
    private final TextFetchRequest request;
    String text;

    Utf8TextRequest(final TextFetchRequest fetchRequest, final CountDownLatch latch) {
        super(fetchRequest.url, null, RequestOptions.DEFAULT);
        this.latch = latch;
        request = fetchRequest;
    }

    @Override
    protected final void applyHeaders(final RequestWriter writer) {
        super.applyHeaders(writer);
        for (final Map.Entry header : (Set<Map.Entry>) request.headers.entrySet()) {
            writer.setHeader((String) header.getKey(), (String) header.getValue());
        }
        writer.writeText(request.body);
    }

    @Override
    protected final void onFailure(final boolean retryExhausted,
                                   final String errorMessage) {
        // Clears text and releases the latch, so a waiting caller gets null.
        text = null;
        latch.countDown();
    }

    @Override
    protected final boolean onResponse(final Response response) {
        final byte[] bodyBytes = response.getBodyBytes();
        if (bodyBytes == null) {
            text = null;
        } else {
            try {
                final CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
                // REPORT makes bad input throw instead of being replaced, so a body that is not
                // UTF-8 gives null rather than text with replacement characters.
                decoder.onMalformedInput(CodingErrorAction.REPORT);
                decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
                text = decoder.decode(ByteBuffer.wrap(bodyBytes)).toString();
            } catch (MalformedInputException e) {
                text = null;
            } catch (UnmappableCharacterException e) {
                text = null;
            } catch (CharacterCodingException e) {
                text = null;
            }
        }
        // The latch is released on both the success and failure paths; missing either one would
        // leave a waiting fetcher blocked forever.
        latch.countDown();
        return true;
    }

    @Override
    protected final boolean isDeferred() {
        return true;
    }
}
