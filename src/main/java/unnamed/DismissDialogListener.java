/*
 * Dismisses the dialog it is attached to; it serves as the cancel action of the clear-data dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final AbstractSettingsFragment settingsFragment;

	DismissDialogListener(AbstractSettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
