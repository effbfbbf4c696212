package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.SparseArray;

import java.util.HashMap;

/**
 * Starts activities for a result and keeps, per request code, the callback that takes the result
 * (BrowserFragment.onActivityResult hands results back) and the error shown if none comes.
 */
public final class IntentLauncher {
    public final Activity activity;
    public final SparseArray callbacks = new SparseArray();
    public HashMap errors = new HashMap();
    private int nextRequestCode = 1;

    public IntentLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false when no activity takes the intent; nothing is kept then.
     */
    public final boolean launch(Intent intent, IntentCallback callback) {
        int requestCode = nextRequestCode++;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        callbacks.put(requestCode, callback);
        return true;
    }
}
