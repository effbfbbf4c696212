/*
 * Splits a URL at a given index into a base and a list of decoded path segments.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

final class UrlParts {
    private final String url;
    private final int splitIndex;

    UrlParts(final String fullUrl, final int pathStartIndex) {
        url = fullUrl;
        splitIndex = pathStartIndex;
    }

    public final String getBase() {
        return url.substring(0, splitIndex);
    }

    public final List<String> getPathSegments() {
        final List<String> pathSegments = new ArrayList<String>();
        // Skips the character at splitIndex, so that index must be less than the URL length. In
        // the example above, the segments are "a" and "b c".
        final StringTokenizer tokenizer = new StringTokenizer(url.substring(splitIndex + 1), "/");
        while (tokenizer.hasMoreTokens()) {
            final String segment = tokenizer.nextToken();
            if (!TextUtils.isEmpty(segment)) {
                pathSegments.add(Uri.decode(segment));
            }
        }
        return pathSegments;
    }
}
