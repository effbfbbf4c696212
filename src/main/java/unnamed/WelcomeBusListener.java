/*
 * Bus subscriber for the welcome screen. A failed PushResult sets pushFailed and then shows the
 * final state, a StringsLoadedEvent shows it directly, and successful pushes are ignored.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class WelcomeBusListener {

    final WelcomeFragment welcome;

    private WelcomeBusListener(WelcomeFragment welcome) {
        this.welcome = welcome;
    }

    WelcomeBusListener(WelcomeFragment welcome, byte unused) {
        this(welcome);
    }

    @Subscribe
    public final void onPushResult(PushResult result) {
        if (!result.succeeded) {
            // Set before showFinalState so the flag is saved and later read by onClick.
            welcome.pushFailed = true;
            welcome.showFinalState();
        }
    }

    @Subscribe
    public final void onStringsLoaded(StringsLoadedEvent event) {
        welcome.showFinalState();
    }

}
