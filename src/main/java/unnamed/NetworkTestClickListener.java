/*
 * Click handler for the network test button. It posts a new NetworkTestRequest on the event bus,
 * then pops the fragment back stack through reloadContent.
 */
package unnamed;

import android.view.View;

final class NetworkTestClickListener implements View.OnClickListener {
    final MiniSettingsFragment owner;

    NetworkTestClickListener(MiniSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        NetworkTestRequest request = new NetworkTestRequest();
        EventBus.post(request);
        this.owner.reloadContent();
    }
}
