/*
 * Bus subscriber for the upgrade screen; a StringsLoadedEvent moves the fragment into its failed
 * state with the retry button. The byte constructor only delegates.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class UpgradeBusListener {

    final UpgradeFragment fragment;

    private UpgradeBusListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    UpgradeBusListener(UpgradeFragment fragment, byte unused) {
        this(fragment);
    }

    @Subscribe
    public final void onStringsLoaded(StringsLoadedEvent event) {
        fragment.showFailedState();
    }

}
