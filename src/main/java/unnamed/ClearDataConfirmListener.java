/*
 * Applies the clear-data choices when the dialog's confirm button is pressed: each checked box
 * triggers its own clearing, and a toast confirms if at least one was checked.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.StatusButton;

final class ClearDataConfirmListener implements DialogInterface.OnClickListener {
	final StatusButton button;
	final Context context;
	final AlertDialogBuilder dialog;
	final AbstractSettingsFragment settingsFragment;

	ClearDataConfirmListener(AbstractSettingsFragment settingsFragment, AlertDialogBuilder dialog, StatusButton button, Context context) {
		super();
		this.settingsFragment = settingsFragment;
		this.dialog = dialog;
		this.button = button;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The boxes are read from the dialog at confirm time, so the user's last choices are the
		// ones applied.
		boolean clearSession = ((CheckBox)this.dialog.findViewById(ViewIds.clearSessionCheckBox)).isChecked();
		boolean clearTabs = ((CheckBox)this.dialog.findViewById(ViewIds.clearTabsCheckBox)).isChecked();
		boolean clearPermissions = ((CheckBox)this.dialog.findViewById(ViewIds.clearPermissionsCheckBox)).isChecked();
		if (clearSession) {
			ClearSessionEvent clearSessionEvent = new ClearSessionEvent();
			EventBus.post(clearSessionEvent);
		}
		if (clearTabs) {
			// Clearing tabs empties the start page service and rebuilds the navigation stack.
			StartPageService.getInstance().clear();
			NavigationStack.getInstance();
			NavigationStack.rebuild();
		}
		if (clearPermissions) {
			ClearPermissionsEvent clearPermissionsEvent = new ClearPermissionsEvent();
			EventBus.post(clearPermissionsEvent);

			SettingsManager settings = App.getSettings();
			// Besides posting the event, permission clearing stores empty allow and deny sets for
			// geolocation and user media, then generates a new installation id and shows it on the
			// fragment's button.
			settings.clearAllowDenyLists("geolocation_allow_list", "geolocation_deny_list");
			settings.clearAllowDenyLists("user_media_allow_list", "user_media_deny_list");
			button.setStatus((CharSequence) settings.generateInstallationId());
		}
		if (clearSession || clearTabs || clearPermissions) {
			Toast toast = Toast.makeText(context, StringIds.dataClearedMessage, Toast.LENGTH_SHORT);
			toast.show();
		}
		// The dialog is dismissed whether or not anything was checked.
		dialog.dismiss();
	}
}
