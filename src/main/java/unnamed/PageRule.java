package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A rule that a host must be shown by the OBML engine. A blocking rule also keeps the tab from
 * leaving OBML for that host. No rules ship with the app, so of() answers null unless one was
 * added.
 */
public final class PageRule {
    private static final Map rules = new HashMap();
    public final boolean blocking;

    private PageRule(boolean blocking) {
        this.blocking = blocking;
    }

    public static PageRule of(String url) {
        String host = Uri.parse(url).getHost();
        return host != null ? (PageRule) rules.get(host) : null;
    }
}
