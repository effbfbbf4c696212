package unnamed;

import android.content.Intent;

/**
 * Checks on the intents the browser is started with.
 */
final class IntentUtils {
    private IntentUtils() {
    }

    /** Whether the intent's URL was opened already (UiUtils.reportStartIntent marked it). */
    static boolean isAlreadyHandled(Intent intent) {
        return intent.getBooleanExtra(UiUtils.EXTRA_HANDLED, false);
    }
}
