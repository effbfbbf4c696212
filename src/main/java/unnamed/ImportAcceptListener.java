/*
 * Positive-button handler for the upgrade screen's data-import dialog; a tap forwards to
 * UiUtils.acceptImport, ignoring the dialog and button index.
 */
package unnamed;

import android.content.DialogInterface;

final class ImportAcceptListener implements DialogInterface.OnClickListener {

    final UpgradeFragment fragment;

    ImportAcceptListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UiUtils.acceptImport();
    }

}
