/*
 * Event-bus subscriber that pushes the app's current feeds-enabled value to the favorites backend
 * whenever the setting named "feeds" changes.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class FeedsSettingReceiver {

    final FavoritesManager manager;

    FeedsSettingReceiver(final FavoritesManager instance) {
        manager = instance;
    }

    @Subscribe
    public final void onSettingChanged(final NamedKey obj) {
        if (obj.name.equals("feeds")) {
            manager.favorites.SetFeedsEnabled(App.get().isFeedsEnabled());
        }
    }

}
