// Stands in for the bridge that gets sync tokens for an account from the account service. No
// service is reachable here: each request is answered, on the main thread, with the connection
// error result.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public final class TokenBridge {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray pending = new SparseArray();
    private int nextId = 1;

    /** Asks for a token for the account; returns the request id. */
    public int request(String username, String password, final SyncListenerBase listener) {
        final int id = nextId++;
        Runnable result = new Runnable() {
            @Override
            public void run() {
                pending.remove(id);
                listener.onRequestResult(id, AccountApi.CONNECTION_ERROR, "No account service");
            }
        };
        pending.put(id, result);
        handler.post(result);
        return id;
    }

    public void cancel(int id) {
        Runnable result = (Runnable) pending.get(id);
        if (result != null) {
            pending.remove(id);
            handler.removeCallbacks(result);
        }
    }
}
