package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Tells kinds of URLs apart (the browser's own UI pages, commands, feeds, data URLs ...) and turns
 * URLs and typed text into each other's forms.
 */
public final class UrlUtils {
    /** Schemes of the browser's own UI pages, as in "operaui://startpage". */
    private static final String[] UI_SCHEMES = {"operaui", "velaui"};
    private static final String TEST_HOST = "test";
    private static final Set<String> KNOWN_SCHEMES = new HashSet<String>(Arrays.asList(
            "http", "https", "ftp", "file", "content", "data", "javascript", "about", "opera",
            "operaui", "velaui", "feed", "server", "market", "mailto", "tel"));
    private static final String TOGGLE_COMMAND = "opera:debug";
    private static final String ACTION_COMMAND = "opera:action";
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");
    private static final Pattern HOST_LABELS =
            Pattern.compile("([a-z0-9]([a-z0-9\\-]*[a-z0-9])?\\.)+[a-z][a-z0-9\\-]*[a-z0-9]");

    private UrlUtils() {
    }

    private static boolean hasPrefix(String url, String prefix) {
        return url != null && url.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /** The scheme of a URL ("http" for "http://a.b"), lower case, or "" if it has none. */
    public static String extractScheme(String url) {
        if (url == null) {
            return "";
        }
        int colon = url.indexOf(':');
        if (colon <= 0) {
            return "";
        }
        String scheme = url.substring(0, colon).toLowerCase(Locale.US);
        if (!scheme.matches("[a-z][a-z0-9+.\\-]*")) {
            return "";
        }
        // "example.com:8080" has no scheme: one needs "//" after it or a known name.
        if (!url.startsWith("//", colon + 1) && !KNOWN_SCHEMES.contains(scheme)) {
            return "";
        }
        return scheme;
    }

    public static boolean hasKnownScheme(String url) {
        return KNOWN_SCHEMES.contains(extractScheme(url));
    }

    /** Whether the text has the form scheme://rest. */
    public static boolean isUrl(String url) {
        return url != null && url.indexOf("://") > 0 && !TextUtils.isEmpty(extractScheme(url));
    }

    /** Whether typed text is to be opened as an address rather than searched for. */
    public static boolean looksLikeUrl(String text) {
        if (text == null) {
            return false;
        }
        String value = text.trim();
        if (value.length() == 0 || value.matches(".*\\s.*")) {
            return false;
        }
        if (hasKnownScheme(value)) {
            return true;
        }
        String host = value;
        int end = firstIndexOf(host, "/?#");
        if (end >= 0) {
            host = host.substring(0, end);
        }
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int colon = host.lastIndexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("localhost") || IPV4.matcher(host).matches()
                || HOST_LABELS.matcher(host).matches();
    }

    private static int firstIndexOf(String value, String chars) {
        for (int i = 0; i < value.length(); i++) {
            if (chars.indexOf(value.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The URL to load for typed text: an address without a scheme gets "http://", and text that
     * is no address becomes a search with the current engine.
     */
    public static String resolveValue(String text) {
        if (TextUtils.isEmpty(text) || !TextUtils.isEmpty(extractScheme(text))) {
            return text;
        }
        if (looksLikeUrl(text)) {
            return "http://" + text;
        }
        SearchEngineRegistry registry = SearchEngineRegistry.getInstance();
        SearchEngine engine = registry != null ? registry.currentEngine : null;
        // The search is not recorded, as the tab it loads in may be private.
        return engine != null ? engine.fetchSuggestion(engine.getName(), text, false) : text;
    }

    public static URL parseUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** The host of the URL, lower case, or null if it has none. */
    public static String getHost(String url) {
        String host = url != null ? Uri.parse(url).getHost() : null;
        return host != null ? host.toLowerCase(Locale.US) : null;
    }

    /** Whether the host is an address of a private network (10/8, 172.16/12, 192.168/16). */
    public static boolean isPrivateIpv4(String host) {
        if (host == null || !IPV4.matcher(host).matches()) {
            return false;
        }
        String[] parts = host.split("\\.");
        int first = Integer.parseInt(parts[0]);
        int second = Integer.parseInt(parts[1]);
        return first == 10 || (first == 172 && second >= 16 && second <= 31)
                || (first == 192 && second == 168);
    }

    /** The value of a query parameter, or null. */
    public static String getQueryValue(Uri uri, String key) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }

    public static String stripScheme(String url) {
        int index = url.indexOf("://");
        return index > 0 && !TextUtils.isEmpty(extractScheme(url)) ? url.substring(index + 3) : url;
    }

    /** Drops "http://", "https://", a leading "www." and a trailing "/" for display. */
    public static String stripWebPrefix(String url) {
        if (url == null) {
            return "";
        }
        String result = url;
        if (hasPrefix(result, "http://")) {
            result = result.substring(7);
        } else if (hasPrefix(result, "https://")) {
            result = result.substring(8);
        }
        if (hasPrefix(result, "www.")) {
            result = result.substring(4);
        }
        if (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /** The URL without its scheme, cut at each "/": the host first, then the path segments. */
    public static String[] splitPath(String url) {
        return stripScheme(url).split("/");
    }

    /** Hides the password of "scheme://user:password@host" as "***". */
    public static String maskPassword(String url) {
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        start += 3;
        int hostEnd = firstIndexOf(url.substring(start), "/?#");
        int authorityEnd = hostEnd < 0 ? url.length() : start + hostEnd;
        int at = url.lastIndexOf('@', authorityEnd - 1);
        if (at < start) {
            return url;
        }
        int colon = url.indexOf(':', start);
        if (colon < 0 || colon > at) {
            return url;
        }
        return url.substring(0, colon + 1) + "***" + url.substring(at);
    }

    /** A title made from a URL, for pages that have none: its host without "www.". */
    public static String resolveText(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return stripWebPrefix(url);
        }
        return hasPrefix(host, "www.") ? host.substring(4) : host;
    }

    /** Whether two URLs name the same page, whatever their http(s) scheme, "www." or final "/". */
    public static boolean urlsEqual(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        return stripWebPrefix(first.toLowerCase(Locale.US))
                .equals(stripWebPrefix(second.toLowerCase(Locale.US)));
    }

    public static boolean isOperaUiUrl(String url) {
        for (String scheme : UI_SCHEMES) {
            if (hasPrefix(url, scheme + ":")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOperaUiUri(Uri uri) {
        return uri != null && isOperaUiUrl(uri.toString());
    }

    /** A UI page of the test handler ("operaui://test"). */
    public static boolean isOperaUiTestUrl(String url) {
        return isOperaUiUrl(url) && TEST_HOST.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    public static boolean isOperaUiNotTestUrl(String url) {
        return isOperaUiUrl(url) && !isOperaUiTestUrl(url);
    }

    /** The start page: a UI page of the "startpage" or "default" handler. */
    public static boolean isStartPageUrl(String url) {
        if (!isOperaUiUrl(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return "startpage".equalsIgnoreCase(host) || "default".equalsIgnoreCase(host);
    }

    public static boolean isOperaOrAboutUrl(String url) {
        return hasPrefix(url, "opera:") || hasPrefix(url, "about:");
    }

    public static boolean isFeedUrl(String url) {
        return hasPrefix(url, "feed:");
    }

    public static boolean isJavascriptUrl(String url) {
        return hasPrefix(url, "javascript:");
    }

    public static boolean isDataUrl(String url) {
        return hasPrefix(url, "data:");
    }

    public static boolean isDiscoverUrl(String url) {
        return DiscoverManager.isDiscoverUrl(url);
    }

    /** Pages of the browser itself (UI pages, opera:, about:, feeds, the setup page). */
    public static boolean isInternalUrl(String url) {
        return isOperaUiUrl(url) || isOperaOrAboutUrl(url) || isFeedUrl(url)
                || hasPrefix(url, "server:");
    }

    /** Addresses the browser handles itself before loading: UI pages, opera: and about:. */
    public static boolean isSpecialPage(String url) {
        return isOperaUiUrl(url) || isOperaOrAboutUrl(url);
    }

    /** The debug command that switches the debug flags. */
    public static boolean isToggleCommand(String url) {
        return TOGGLE_COMMAND.equalsIgnoreCase(url);
    }

    /** The debug command that runs the debug actions. */
    public static boolean isActionCommand(String url) {
        return ACTION_COMMAND.equalsIgnoreCase(url);
    }

    /** A page saved for offline reading (a file under the saved_pages directory). */
    public static boolean isOfflinePage(String url) {
        return hasPrefix(url, "file:") && url.contains("/saved_pages/");
    }

    /** The bytes of a "data:" URL, base64 or percent-encoded; null if it has no data part. */
    public static byte[] decodeDataUrl(String url) {
        int comma = url.indexOf(',');
        if (comma < 0) {
            return null;
        }
        String header = url.substring(0, comma);
        String data = url.substring(comma + 1);
        if (header.endsWith(";base64")) {
            try {
                return Base64.decode(data, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        // A plus sign stands for itself here, not for a space as in a form.
        try {
            return URLDecoder.decode(data.replace("+", "%2B"), "UTF-8").getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
