/*
 * Listens on the event bus for setting changes and refreshes the matching part of the download
 * settings screen; other keys are ignored.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class SettingsChangeSubscriber {
    final DownloadSettingsFragment fragment;

    SettingsChangeSubscriber(DownloadSettingsFragment downloadSettingsFragment, byte b) {
        this(downloadSettingsFragment);
    }

    private SettingsChangeSubscriber(DownloadSettingsFragment downloadSettingsFragment) {
        this.fragment = downloadSettingsFragment;
    }

    @Subscribe
    public final void onSettingChanged(NamedKey key) {
        if (key.name.equals("downloads_disposition")) {
            // Rebinds the status button that the fragment found in its view.
            this.fragment.bindStatusButton(this.fragment.statusButton);
        } else if (key.name.equals("downloads_location")) {
            this.fragment.refreshLocation();
        }
    }
}
