package unnamed;

import android.content.ContentResolver;
import android.content.Intent;

/**
 * Receives the result of an activity IntentLauncher started.
 */
public interface IntentCallback {
    void onResult(IntentLauncher launcher, int resultCode, ContentResolver resolver, Intent data);
}
