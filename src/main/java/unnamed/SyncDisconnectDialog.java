/*
 * Confirmation dialog for disconnecting sync. The back stack entry name travels through the
 * fragment arguments to one click listener, which does the disconnect and the navigation.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public final class SyncDisconnectDialog extends BaseDialogFragment {
    public SyncDisconnectDialog() {
    }

    public static SyncDisconnectDialog newInstance(String name) {
        SyncDisconnectDialog dialog = new SyncDisconnectDialog();
        Bundle args = new Bundle();
        args.putString("fragment_name", name);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle state) {
        // The name comes from arguments, which are kept across recreation.
        String fragmentName = getArguments().getString("fragment_name");
        SyncDisconnectClickListener listener = new SyncDisconnectClickListener(this, fragmentName);

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setTitle(StringIds.syncDisconnectTitle);
        builder.setMessage(StringIds.syncDisconnectMessage);
        // Both buttons share one listener, which tells them apart by the which argument.
        builder.setPositiveButton(StringIds.syncDisconnectButton, listener);
        builder.setNegativeButton(StringIds.cancelButton, listener);
        return builder;
    }
}
