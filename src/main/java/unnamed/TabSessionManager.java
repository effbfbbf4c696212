package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.opera.android.browser.BrowserFragment;

import java.util.HashSet;

/**
 * Lets the current tab go on loading while the browser is in the background (active), until its
 * load ends or the screen goes off. loadedTabs holds the tabs that are busy.
 */
public final class TabSessionManager extends BroadcastReceiver {
    public final TabManager tabProvider;
    public final Context context;
    public final HashSet loadedTabs = new HashSet();
    public final Object eventHandler;
    /** True while the browser is in the background. */
    public boolean active;
    private Tab runningTab;
    private boolean keepLoading = true;

    public TabSessionManager(BrowserFragment fragment, Context context) {
        this.tabProvider = fragment;
        this.context = context;
        this.eventHandler = new TabSessionEventHandler(fragment);
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        EventBus.register(eventHandler);
    }

    /** Keeps the tab's page running although the browser was paused. */
    public final void activate(Tab tab) {
        if (keepLoading) {
            runningTab = tab;
            tab.onResumeViews();
        }
    }

    /** Whether the current tab may go on loading in the background. */
    public final void updateOption(boolean enabled) {
        keepLoading = enabled;
    }

    /** The tab no longer needs to be kept running. */
    public final void release(Tab tab) {
        if (tab == runningTab) {
            runningTab = null;
        }
    }

    /** Called when the tab's busy state changed; a running tab that is done is paused. */
    public final void scheduleTab(Tab tab) {
        if (active && tab == runningTab && !loadedTabs.contains(tab)) {
            runningTab = null;
            tab.onPauseViews();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (active && runningTab != null) {
            Tab tab = runningTab;
            runningTab = null;
            tab.onPauseViews();
        }
    }
}
