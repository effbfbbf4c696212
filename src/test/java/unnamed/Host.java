package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.opera.mini.android.Browser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * What the tests do in the host's place: run the main looper while background work goes on, and
 * start the launcher activity as a launcher does.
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
}
