package unnamed;

import android.net.Uri;

/**
 * Makes the pages of one host of the operaui: scheme; BrowserFragment keeps one per host.
 */
public interface SchemeHandler {
    ContentPage createPage(Uri uri);
}
