// Stands in for the client of the browser's account service (email check, sign in, account
// creation). No account service is reachable here: every request is answered, on the main
// thread, with the connection error result.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public final class AccountApi {
    /** The result code of a request that could not reach the service. */
    static final int CONNECTION_ERROR = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray pending = new SparseArray();
    private int nextId = 1;

    private int answer(final SyncListenerBase listener) {
        final int id = nextId++;
        Runnable result = new Runnable() {
            @Override
            public void run() {
                pending.remove(id);
                listener.onRequestResult(id, CONNECTION_ERROR, "No account service");
            }
        };
        pending.put(id, result);
        handler.post(result);
        return id;
    }

    /** Checks whether the address has an account; returns the request id. */
    public int checkEmail(String email, SyncListenerBase listener) {
        return answer(listener);
    }

    public int createAccount(String email, String password, SyncListenerBase listener) {
        return answer(listener);
    }

    public int logIn(String email, String password, SyncListenerBase listener) {
        return answer(listener);
    }

    /** Signs the client in for sync; there is no service to sign in to. */
    public void signIn(String clientId, String clientSecret, String username, String password) {
    }

    /** The request gets no answer. */
    public void cancelRequest(int id) {
        Runnable result = (Runnable) pending.get(id);
        if (result != null) {
            pending.remove(id);
            handler.removeCallbacks(result);
        }
    }
}
