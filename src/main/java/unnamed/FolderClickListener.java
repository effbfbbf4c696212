/*
 * Opens the folder browser from the folder label, hiding the keyboard first and attaching a filter
 * that applies the chosen folder.
 */
package unnamed;

import android.view.View;

import java.io.File;

final class FolderClickListener implements View.OnClickListener {
    final RenameDialogFragment fragment;

    FolderClickListener(RenameDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.hideSoftInput(fragment.getActivity());
        String folderPath = fragment.getFolderPath();
        File folder = new File(folderPath);
        // The current folder is created if it is missing; a failed mkdirs is ignored.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        DownloadFolderBrowser.open(folderPath).filter = new FileReadyCallback(this);
    }
}
