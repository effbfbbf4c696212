/*
 * Handles both buttons of the disconnect dialog, which is always dismissed. Only the positive
 * button clears the stored credentials, logs native sync out and shows a toast. It then pops the
 * back stack down to the named entry, keeping that entry.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

final class SyncDisconnectClickListener implements DialogInterface.OnClickListener {
    final SyncDisconnectDialog owner;
    final String fragmentName;

    SyncDisconnectClickListener(SyncDisconnectDialog dialog, String fragmentName) {
        this.owner = dialog;
        this.fragmentName = fragmentName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.dismiss();

        if (which == DialogInterface.BUTTON1) {
            AppServices.getSyncManager().clearCredentials();

            Toast.makeText(owner.getActivity(), StringIds.syncDisconnectedToast, Toast.LENGTH_LONG).show();

            owner.getFragmentManager().popBackStack(fragmentName, 0);
        }
    }
}
