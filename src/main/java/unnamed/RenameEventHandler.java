/*
 * Bus subscriber for the rename fragment that fills in its name and folder once the download's
 * file becomes known, but only while enabled. applyRename sets enabled to false before changing
 * the file.
 */
package unnamed;

import com.squareup.otto.Subscribe;

import android.text.TextUtils;

final class RenameEventHandler {
    final RenameDialogFragment fragment;
    boolean enabled;

    private RenameEventHandler(RenameDialogFragment fragment) {
        this.fragment = fragment;
        this.enabled = true;
    }

    RenameEventHandler(RenameDialogFragment fragment, byte unused) {
        this(fragment);
    }

    @Subscribe
    public final void onDownloadChanged(DownloadChangedEvent event) {
        RenameDialogFragment fragment = this.fragment;
        // Changes to other downloads, or any change after applyRename has disabled this handler,
        // are ignored.
        if (this.enabled && event.download.equals(fragment.download)) {
            // Fill in the name and folder once the download's file is known
            if (TextUtils.isEmpty(fragment.originalPath)) {
                // Filling originalPath makes this block run once per fragment.
                fragment.originalPath = fragment.download.file.getPath();
                fragment.nameField.setText(fragment.download.file.getName());
                fragment.setFolder(fragment.download.file.getParentFile());
            }
        }
    }
}
