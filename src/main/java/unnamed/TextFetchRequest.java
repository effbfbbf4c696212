package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A text to fetch: the URL, the headers to send and the body to post (null for none).
 */
public final class TextFetchRequest {
    public final String url;
    public final Map headers = new HashMap();
    public final String body;

    public TextFetchRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
