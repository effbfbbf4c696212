// Stands in for the services the discover feed gets its session and channel configuration from.
// There is no such service here: the session has no token or key, and no configuration arrives.
package unnamed;

import java.util.Locale;

public final class DiscoverServices {
    private ContentListener contentListener;

    /** The listener told of channel configuration for the channel; null stops telling. */
    public void setContentListener(ContentListener listener, int channel) {
        contentListener = listener;
    }

    public String getSessionToken() {
        return "";
    }

    public String getSessionKey() {
        return "";
    }

    /** The locale the session is for: the device's. */
    public String getLocale() {
        return Locale.getDefault().toString();
    }
}
