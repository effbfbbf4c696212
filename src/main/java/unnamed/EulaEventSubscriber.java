/*
 * Receives EventBus events on behalf of EulaActivity. A LegalTextEvent shows an HtmlTextFragment
 * with the legal text and puts it on the back stack. A LegalAcceptedEvent marks the activity
 * accepted, stores acceptance and, if the activity cannot proceed yet, schedules a deferred
 * launch.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;

import com.squareup.otto.Subscribe;

final class EulaEventSubscriber {
    final EulaActivity activity;

    private EulaEventSubscriber(EulaActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only gives EulaActivity a package-visible way to reach the
     * private constructor.
     */
    EulaEventSubscriber(EulaActivity activity, byte unused) {
        this(activity);
    }

    @Subscribe
    public final void onShowLegalText(LegalTextEvent event) {
        FragmentTransaction transaction =
                activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.fragmentContainer, HtmlTextFragment.newInstance(UiUtils.legalTextRaw));
        transaction.setTransition(4099);
        // The back-stack entry lets HtmlTextFragment's back button pop back to the fragment that
        // was replaced.
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    @Subscribe
    public final void onLegalAccepted(LegalAcceptedEvent event) {
        activity.eulaAccepted = true;

        // A false result means App is not ready yet, so the launch is retried through
        // DeferredLaunchRunnable; acceptEula has already swapped in the main fragment.
        if (!activity.acceptEula()) {
            activity.scheduleDeferredLaunch();
        }
    }
}
