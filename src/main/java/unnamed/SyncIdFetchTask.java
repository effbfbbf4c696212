/*
 * Background task that registers the sync client for an id, retrying on IOException with
 * randomized exponential backoff, then stores the id and restarts the SyncManager, telling it
 * whether an id was obtained.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.sync.NativeSyncManager;

import java.io.IOException;
import java.util.Random;

public final class SyncIdFetchTask extends AsyncTask {

    private String fetchSyncId() {
        String syncId = null;
        int trial = 0;

        Random random = new Random();
        while (true) {
            try {
                SyncClient client;
                // The client is read under the owner's lock; a null client ends the loop with no
                // id.
                synchronized (owner.lock) {
                    client = owner.client;
                }

                if (client != null) {
                    syncId = client.register("YOUR_GCM_SENDER_ID");
                }
                break;
            } catch (IOException e) {
                // At most 21 register attempts run: after the 21st failure, trial is 20 and the
                // loop stops with a null id.
                if (trial >= 20) {
                    break;
                }
                trial++;

                long base = 1 << trial; // Generate the binary exponential backoff.
                try {
                    // The delay is 123 ms times a random integer below 2^trial, capped at 300000
                    // ms: trial 1 gives 0 or 123 ms, and from trial 12 the largest draw, 123*4095,
                    // already passes the cap.
                    Thread.sleep(Math.min(300000L, 123L * random.nextInt((int) base)));
                } catch (InterruptedException ie) {
                    // An interrupt during the wait gives up without an id.
                    break;
                }
            }
        }

        return syncId;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchSyncId();
    }

    @Override
    protected final void onPostExecute(Object syncId) {
        if (syncId != null) {
            NativeSyncManager.setDeviceId(((String) syncId));
        }
        owner.restart((syncId != null));
    }

    final SyncManager owner;

    public SyncIdFetchTask(SyncManager manager) {
        super();
        owner = manager;
    }
}
