/*
 * Reacts to configuration-change broadcasts by reloading the localized title string and, only when
 * it differs from the manager's cached title, storing it there and pushing the update. Other
 * actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocaleChangeReceiver extends BroadcastReceiver {
    private LocaleChangeReceiver() {
    }

    LocaleChangeReceiver(byte b) {
        this();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            String newTitle = context.getResources().getString(ResourceIds.title);
            if (!newTitle.equals(DiscoverManager.title)) {
                DiscoverManager.title = newTitle;
                DiscoverManager.updateTitle(DiscoverManager.title);
            }
        }
    }
}
