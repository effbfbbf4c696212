// Stand-in for the native engine (libmini.so): its URL class (GURL), parsed and put in canonical
// form with java.net.URI.
package natives;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** A parsed URL: canonical spec (empty when invalid), validity and host. */
final class Url extends Native {
    private static final String HEX = "0123456789ABCDEF";

    /** The text the URL was made from; is_empty looks at it. */
    final String input;
    final boolean valid;
    /** Canonical form; empty for an invalid URL. */
    final String spec;
    final String host;

    Url(String text) {
        input = text == null ? "" : text;
        String canonical = null;
        String hostName = "";
        try {
            URI uri = new URI(escape(input.trim()));
            String scheme = uri.getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase(Locale.ROOT);
                StringBuilder out = new StringBuilder(scheme).append(':');
                if (uri.isOpaque()) {
                    out.append(uri.getRawSchemeSpecificPart());
                    canonical = out.toString();
                } else {
                    boolean standard = isStandard(scheme);
                    String authority = uri.getRawAuthority();
                    if (authority != null) {
                        hostName = hostOf(authority);
                        out.append("//").append(canonicalAuthority(authority, scheme));
                    } else if (standard || scheme.equals("file")) {
                        out.append("//");
                    }
                    String path = uri.getRawPath();
                    if ((path == null || path.isEmpty()) && (standard || scheme.equals("file"))) {
                        path = "/";
                    }
                    out.append(path == null ? "" : path);
                    if (uri.getRawQuery() != null) {
                        out.append('?').append(uri.getRawQuery());
                    }
                    // A standard URL needs a host; others (file:, app schemes) do without.
                    if (!standard || !hostName.isEmpty()) {
                        canonical = out.toString();
                    }
                }
                if (canonical != null && uri.getRawFragment() != null) {
                    canonical += "#" + uri.getRawFragment();
                }
            }
        } catch (URISyntaxException e) {
            canonical = null;
        }
        valid = canonical != null;
        spec = valid ? canonical : "";
        host = valid ? hostName : "";
    }

    private static boolean isStandard(String scheme) {
        return scheme.equals("http") || scheme.equals("https") || scheme.equals("ftp")
                || scheme.equals("ws") || scheme.equals("wss");
    }

    /** The host of an authority "user@host:port", lower case (IPv6 keeps its brackets). */
    private static String hostOf(String authority) {
        String hostPort = authority.substring(authority.lastIndexOf('@') + 1);
        int colon = hostPort.lastIndexOf(':');
        if (colon >= 0 && colon > hostPort.lastIndexOf(']')) {
            hostPort = hostPort.substring(0, colon);
        }
        return hostPort.toLowerCase(Locale.ROOT);
    }

    /** The authority with the host in lower case and the scheme's default port left out. */
    private static String canonicalAuthority(String authority, String scheme) {
        int at = authority.lastIndexOf('@');
        String user = at >= 0 ? authority.substring(0, at + 1) : "";
        String hostPort = authority.substring(at + 1);
        String port = "";
        int colon = hostPort.lastIndexOf(':');
        if (colon >= 0 && colon > hostPort.lastIndexOf(']')) {
            port = hostPort.substring(colon + 1);
            hostPort = hostPort.substring(0, colon);
        }
        if (port.equals(defaultPort(scheme))) {
            port = "";
        }
        return user + hostPort.toLowerCase(Locale.ROOT) + (port.isEmpty() ? "" : ":" + port);
    }

    private static String defaultPort(String scheme) {
        switch (scheme) {
            case "http":
            case "ws":
                return "80";
            case "https":
            case "wss":
                return "443";
            case "ftp":
                return "21";
            default:
                return null;
        }
    }

    /**
     * Percent-escapes what URI refuses but a browser takes as typed: spaces, controls, non-ASCII,
     * the unsafe characters, a stray '%', and any '#' after the first.
     */
    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean fragment = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && !(i + 2 < text.length() && isHex(text.charAt(i + 1)) && isHex(text.charAt(i + 2)))) {
                out.append("%25");
            } else if (c == '#' && !fragment) {
                fragment = true;
                out.append(c);
            } else if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}#".indexOf(c) >= 0) {
                int end = Character.isHighSurrogate(c) && i + 1 < text.length() ? i + 2 : i + 1;
                for (byte b : text.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                    out.append('%').append(HEX.charAt((b >> 4) & 15)).append(HEX.charAt(b & 15));
                }
                i = end - 1;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
