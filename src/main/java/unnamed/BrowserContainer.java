package unnamed;

import android.content.Intent;

/**
 * The tab list as outside requests (intents, links from other apps) reach it.
 */
public interface BrowserContainer {
    Tab addTabByUrl(int source, String url, int origin);

    /** A key for the URL (its SHA-1 in hex), used to name thumbnails. */
    String hashUrl(String url);

    /** A tab opened for an outside request; it is not saved with the session. */
    Tab getFocusedTab();

    void setFocusedTab(Tab tab);

    void onNewIntent(Intent intent);
}
