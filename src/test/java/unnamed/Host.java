package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.opera.mini.android.Browser;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Executors;

/**
 * What the tests do in the host's place: run the main looper while background work goes on,
 * start the launcher activity as a launcher does, serve HTTP and switch the network.
 */
public final class Host {
    private Host() {
    }

    /** Runs the main looper for about the given time, letting background threads run too. */
    public static void idle(long millis) throws InterruptedException {
        for (long spent = 0; spent < millis; spent += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until startup has set the bits, or failed (65536), or 10 s passed. */
    public static void runUntil(int bits) throws InterruptedException {
        for (int i = 0; i < 500 && !Scheduler.hasReached(bits) && !Scheduler.hasReached(65536); i++) {
            idle(20);
        }
    }

    /** Starts the launcher activity with the launcher's intent and lets startup settle. */
    public static ActivityController<Browser> launch() throws InterruptedException {
        ActivityController<Browser> launcher = Robolectric.buildActivity(Browser.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        idle(3000);
        return launcher;
    }

    /**
     * Starts the browser as a user does once the EULA is accepted: the launcher, then the
     * MiniActivity it starts when startup is done, left to settle on its start tab.
     */
    public static ActivityController<com.opera.android.MiniActivity> startBrowser()
            throws InterruptedException {
        App.getSettings().putBoolean("eula_accepted", true);
        Intent intent = shadowOf(launch().get()).getNextStartedActivity();
        ActivityController<com.opera.android.MiniActivity> browser =
                Robolectric.buildActivity(com.opera.android.MiniActivity.class, intent).setup();
        idle(1000);
        return browser;
    }

    /**
     * Hands an intent that another app or the launcher sends to an activity of the app that is in
     * the background (paused and stopped), as Android does for the launch mode the manifest
     * declares for it: a running singleTask or singleInstance activity comes back to the front and
     * gets the intent through onNewIntent before it resumes; any other launch mode makes a new
     * activity, which is returned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> deliver(
            ActivityController<T> background, Intent intent) throws Exception {
        ActivityInfo info = background.get().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        ActivityController<T> target = background;
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
            background.restart().newIntent(intent).resume();
        } else {
            target = Robolectric.buildActivity((Class<T>) background.get().getClass(), intent).setup();
        }
        idle(1000);
        return target;
    }

    /** An HTTP server on the loopback address serving the path with the handler, a thread a request. */
    public static HttpServer serve(String path, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, handler);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /**
     * Makes the network of that type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, not roaming) the
     * active one, or none for null, and lets the browser's connectivity receiver hear of it as it
     * does on the system's broadcast.
     */
    public static void network(Integer type) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        new ListenerBroadcastReceiver(null).onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
