/*
 * Holds the launch of MiniActivity behind the EULA. onCreate adds either the EULA fragment or the
 * main fragment, depending on the stored eula_accepted setting. Acceptance can come from the EULA
 * continue button, the HtmlTextFragment accept button or a LegalAcceptedEvent through
 * EulaEventSubscriber; each path stores the flag and calls proceedIfAccepted. That call forwards
 * the intents queued by IntentQueueActivity to MiniActivity once App reports both preinstalled and
 * initialized. When it cannot proceed, onCreate and the LegalAcceptedEvent handler schedule a
 * DeferredLaunchRunnable to retry.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.opera.android.MiniActivity;

/**
 * An IntentQueueActivity that shows the EULA before handing the queued intents over to
 * MiniActivity.
 */
public abstract class EulaActivity extends IntentQueueActivity implements AcceptButtonListener, EulaListener {
    /**
     * Set only by EulaEventSubscriber when a LegalAcceptedEvent arrives; when true, onCreate skips
     * its own proceed-or-defer step.
     */
    boolean eulaAccepted = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so legal events reach this activity
     * only between those calls.
     */
    private final EulaEventSubscriber subscriber = new EulaEventSubscriber(this, (byte) 0);

    /**
     * AppServices.ensureStarted runs before the retry is scheduled under 395288; the runnable then
     * calls proceedIfAccepted(false), so the retry never swaps fragments.
     */
    final void scheduleDeferredLaunch() {
        final DeferredLaunchRunnable launcher = new DeferredLaunchRunnable(this);

        AppServices.ensureStarted();
        Scheduler.schedule(launcher, 395288);
    }

    /**
     * Subclasses may override this to supply another EULA fragment; onCreate adds it only when
     * eula_accepted is not set.
     */
    protected EulaFragment createEulaFragment() {
        return new EulaFragment();
    }

    /**
     * Points each queued intent at MiniActivity with setClass, which changes only its target
     * component and keeps its action, data and extras, then starts it.
     */
    @Override
    protected final void deliverIntent(Intent intent) {
        Context baseContext = getBaseContext();
        AppServices.ensureStarted();
        intent.setClass(baseContext, MiniActivity.class);
        startActivity(intent);
    }

    /**
     * Fragment shown after acceptance: onCreate adds it when eula_accepted is already stored, and
     * proceedIfAccepted(true) shows it when it cannot proceed yet.
     */
    protected abstract Fragment createMainFragment();

    /**
     * Once the EULA is accepted and startup is done, flushes queued intents and finishes;
     * otherwise returns false, optionally showing the main fragment.
     */
    public final boolean proceedIfAccepted(boolean showFragment) {
        // Neither check reads the eula_accepted setting; a true return means flushIntents has
        // already called finish on this activity.
        if (App.isPreInstalled() && App.isInitialized()) {
            flushIntents();
            return true;
        } else {
            if (showFragment) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment sits in fragmentContainer, EULA or legal text,
                // and puts in a new main fragment.
                transaction.replace(ViewIds.fragmentContainer, createMainFragment());
                transaction.setTransition(4099);
                transaction.commit();
            }

            return false;
        }
    }

    /**
     * Stores eula_accepted before proceeding, so a later onCreate adds the main fragment; the
     * returned value tells EulaEventSubscriber whether a deferred launch is needed.
     */
    protected final boolean acceptEula() {
        App.getSettings().putBoolean("eula_accepted", true);

        return proceedIfAccepted(true);
    }

    @Override
    public final void onEulaAccepted() {
        acceptEula();
    }

    @Override
    public final void onAccept() {
        // Both HtmlTextFragment buttons are disabled first, so they cannot be tapped again while
        // acceptance proceeds.
        findViewById(ViewIds.backButton).setEnabled(false);
        findViewById(ViewIds.acceptButton).setEnabled(false);

        acceptEula();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(subscriber);
        setContentView(StringIds.eulaActivityLayout);
        // A null bundle means a first creation; on recreation the fragment manager restores the
        // existing fragment, and adding another would put a second one in the container.
        if (savedInstanceState == null) {
            boolean eulaAccepted = App.getSettings().getBoolean("eula_accepted");
            Fragment fragment = eulaAccepted ? createMainFragment() : createEulaFragment();

            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.fragmentContainer, fragment)
                    .commit();
        }

        // 65536 is the value the startup tasks schedule when native loading or library init fails;
        // in that case only the startup-failed toast appears and the intent is neither processed
        // nor launched.
        if (Scheduler.isScheduled(65536)) {
            Resources res = getResources();
            String message = res.getString(StringIds.startupFailedMessage,
                    res.getString(StringIds.appName));
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            UiUtils.processIntent(getIntent());

            // proceedIfAccepted(false) returns true only once the EULA is accepted and startup is
            // done, which needs no deferred launch.
            if (!eulaAccepted && !proceedIfAccepted(false)) {
                scheduleDeferredLaunch();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(subscriber);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // super queues the new intent first, so a successful proceedIfAccepted delivers it
        // together with the earlier ones; no retry is scheduled here if the call returns false.
        super.onNewIntent(intent);

        proceedIfAccepted(false);
    }
}
