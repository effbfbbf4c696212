/*
 * Negative-button handler for the upgrade screen's data-import dialog; a tap forwards to
 * UiUtils.declineImport, ignoring the dialog and button index.
 */
package unnamed;

import android.content.DialogInterface;

final class ImportDeclineListener implements DialogInterface.OnClickListener {

    final UpgradeFragment fragment;

    ImportDeclineListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UiUtils.declineImport();
    }

}
