package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The broadcasts the browser listens to: connectivity (the network monitor's listeners hear of
 * it), time and airplane mode (passed on to the bus), a locale change (the feed's title is read
 * again) and the headset button (it reaches the tabs while a page loads); the activity's own
 * receivers go with it.
 */
@RunWith(AppTestRunner.class)
public class ShellReceiversTest {
    private final List<Object> heard = new ArrayList<Object>();

    public final class Broadcasts {
        @Subscribe
        public void onIntent(IntentEvent event) {
            heard.add(event.intent.getAction());
        }
    }

    @Test
    public void broadcastsReachTheBrowser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<MiniActivity> controller = Host.startBrowser();
        BrowserActivity activity = controller.get();

        // Connectivity: each listener of the network monitor is told the new state.
        AppServices.getNetworkMonitor().addListener(new ResponseListener() {
            @Override
            public void onEvent(Response2 response) {
                heard.add(response.isConnected());
            }
        });
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle(100);
        assertEquals(false, heard.remove(0));

        // Time and airplane mode broadcasts go on to the bus.
        EventBus.register(new Broadcasts());
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        Host.idle(100);
        assertEquals(Intent.ACTION_TIME_CHANGED, heard.remove(0));
        assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, heard.remove(0));

        // A configuration change reads the feed's title again from the resources.
        assertTrue(DiscoverManager.initialized);
        DiscoverManager.title = "stale";
        context.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        Host.idle(100);
        assertEquals(context.getString(R.string.discover_title), DiscoverManager.title);

        // The headset button while a page loads: the loading tab keeps only its current entry.
        Tab tab = activity.tabManager.getActiveTab();
        UserActions.load(activity, "http://example.com/first");
        UserActions.submit(activity, "http://example.org/second");
        for (int i = 0; i < 20 && !tab.isLoading(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(tab.isLoading());
        assertTrue(tab.canGoBack());
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setComponent(new ComponentName(context, MediaButtonReceiver.class))
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        Host.idle(500);
        assertFalse(tab.canGoBack());

        // Once the activity is gone, its receivers are too.
        controller.pause().stop().destroy();
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        Host.idle(100);
        assertTrue(heard.isEmpty());
    }
}
