/*
 * Opens the clear-data confirmation dialog, giving its confirm button to ClearDataConfirmListener,
 * which reads the dialog's check boxes, and its cancel button to DismissDialogListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.mini.R;
import com.opera.android.settings.StatusButton;

final class ClearDataClickListener implements View.OnClickListener {
   /**
    * Id of the installation id button, passed to the confirm listener so that a regenerated id
    * shows up on it.
    */
   final int buttonId = R.id.settings_installation_id;
   final AbstractSettingsFragment settingsFragment;

   ClearDataClickListener(AbstractSettingsFragment settingsFragment) {
      this.settingsFragment = settingsFragment;
   }

   @Override
   public final void onClick(View view) {
      // Looked up in rootView at click time, so the fragment's view must still exist.
      StatusButton button = (StatusButton)this.settingsFragment.rootView.findViewById(this.buttonId);
      Context context = view.getContext();
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      AlertDialogBuilder dialog = new AlertDialogBuilder(context);
      dialog.setTitle(StringIds.clearDataDialogTitle);
      dialog.setView(inflater.inflate(StringIds.clearDataDialogContent, null));
      dialog.fullWidth = true;
      dialog.applyLayout();
      ClearDataConfirmListener confirmListener = new ClearDataConfirmListener(this.settingsFragment, dialog, button, context);
      dialog.setPositiveButton(StringIds.clearDataButton, confirmListener);
      DismissDialogListener dismissListener = new DismissDialogListener(this.settingsFragment);
      dialog.setNegativeButton(StringIds.cancelButton, dismissListener);
      dialog.show();
      // The width adjuster is attached only on large screens, after the dialog has been shown.
      if(Dimens.isLargeScreen()) {
         BaseSettingsFragment.attachWidthAdjuster(this.settingsFragment.findSettingsView(), dialog, true);
      }

   }
}
