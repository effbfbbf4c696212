// Stands in for the push messaging client (GCM) that sync registers with to get a device id.
// No push service is present here: registration gives no id.
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class SyncClient {
    private SyncClient() {
    }

    public static SyncClient create(Context context) {
        return new SyncClient();
    }

    /** The registration id for the sender, or null when the device cannot be registered. */
    public String register(String senderId) throws IOException {
        return null;
    }
}
