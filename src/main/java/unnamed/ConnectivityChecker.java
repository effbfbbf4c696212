package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The network monitor: reports the connection state, and keeps the listeners that
 * ListenerBroadcastReceiver notifies when connectivity changes.
 */
public final class ConnectivityChecker {
    private static ConnectivityManager connectivity;
    public final List<ResponseListener> listeners = new ArrayList<ResponseListener>();

    public ConnectivityChecker(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public final void addListener(ResponseListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void removeListener(ResponseListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * The current state; without a monitor made yet it reads as disconnected.
     */
    public static Response2 getStatus() {
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new Response2(false, null);
        }
        return new Response2(true, new ConnectionInfo(Boolean.valueOf(info.isRoaming())));
    }
}
