/*
 * Lets the user choose a new name and folder for a download, then moves the download there.
 * onCreate records the starting folder and path and registers RenameEventHandler, which fills the
 * fields once a file appears. onCreateView wires the name field, the folder label and the buttons.
 * applyRename resolves clashes with other downloads and existing files, asking first unless
 * overwriting. It then saves the chosen folder as the default location and posts
 * DownloadRenamedEvent before dismissing.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

public final class RenameDialogFragment extends BaseFragment {
    final DownloadManager manager;
    /**
     * Registered in onCreate and unregistered in onDestroy; applyRename disables it before
     * changing the file.
     */
    final RenameEventHandler renameListener;

    /**
     * Destination folder; null means the stored downloads_location setting is used.
     */
    File folder;
    private TextView folderView;
    private View cancelButton;
    private View saveButton;
    /**
     * Download which will be renamed
     */
    final Download download;
    /**
     * Path of the download's file when the fragment was created; RenameEventHandler fills it only
     * while it is empty.
     */
    String originalPath;
    EditText nameField;
    /**
     * Set as the download's onReady while Save waits for the download to become renamable; cleared
     * in onDestroyView.
     */
    Runnable pendingCallback;

    private RenameDialogFragment(Download download) {
        super(ResourceIds.dialog_layout, ResourceIds.download_dialog_title, false);
        this.renameListener = new RenameEventHandler(this, (byte) 0);
        this.manager = AppServices.getDownloadManager();
        this.download = download;
        // Adds the file-size label to the action bar with no icon and no check mark; onCreateView
        // writes the size into it.
        CustomActionBarItem selectAction = actionBar.addItem(ActionItems.fromFactory(new ActionProvider((byte) 0)));
        selectAction.iconResId = 0;
        selectAction.showCheck = false;
    }

    public static RenameDialogFragment newInstance(Download download) {
        return new RenameDialogFragment(download);
    }

    void setFolder(File folder) {
        // Setting the same folder again does nothing.
        if (this.folder == null || !this.folder.equals(folder)) {
            this.folder = folder;
            this.updateLabels();
        }

    }

    private void updateLabels() {
        this.folderView.setText(this.folder == null ? null : this.folder.getName());
        this.updateSaveButton();
    }

    /**
     * Returns the path of the destination folder
     */
    final String getFolderPath() {
        return this.folder != null ? this.folder.getPath() : App.getSettings().getString("downloads_location");
    }

    final void updateSaveButton() {
        saveButton.setEnabled(download.renamable && (!TextUtils.isEmpty(nameField.getText())));
    }

    /**
     * Moves the download to the entered name and folder. Unless {@code overwrite} is set, a clash with an
     * existing file or another download asks the user first.
     */
    final void applyRename(boolean overwrite) {
        String text = this.nameField.getText().toString();
        File file = new File(this.getFolderPath(), text);
        DownloadManager manager = this.manager;
        Download download = this.download;
        Download file2 = null;
        // The search covers the whole list; when it finds this download first, it goes on after
        // this download's position. A download that is not in the list is never searched.
        int index = manager.downloads.indexOf(download);

        if (index >= 0) {
            file2 = manager.findDownload(file, 0);
            if (file2 == download) {
                file2 = manager.findDownload(file, index + 1);
            }
        }

        // isLinked means a different file already exists on disk at the target; keeping the same
        // file is never a clash. For example, renaming a.zip to a.zip leaves it false.
        boolean isLinked = !this.download.file.equals(file) && file.exists();
        // isOtherFound means another download in the list already targets the same file.
        boolean isOtherFound = file2 != null && file2 != this.download;
        if (isOtherFound || isLinked) {
            if (!overwrite) {
                // Without overwrite the user is asked first; Replace calls back with overwrite
                // true, and nothing changes until then.
                AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
                OverwriteConfirmListener listener = new OverwriteConfirmListener(this, (byte) 0);
                builder.setPositiveButton(ResourceIds.replace, listener);
                builder.setNegativeButton(ResourceIds.cancel, listener);
                int map = ResourceIds.file_exists_title;
                builder.setTitle(map);
                map = ResourceIds.file_exists_message;
                Object[] formatArgs = {file.getName()};
                builder.setMessage(builder.getContext().getString(map, formatArgs));
                builder.show();
                return;
            }

            // With overwrite, the other download is deleted through the manager and the existing
            // file is removed before the move.
            if (isOtherFound) {
                manager.delete(file2);
            }

            if (isLinked) {
                file.delete();
            }
        }

        // A chosen folder becomes the default downloads_location, written only when it differs
        // from the stored value.
        if (this.folder != null) {
            SettingsManager settings = App.getSettings();
            String folderPath = this.folder.getPath();
            if (!TextUtils.equals(folderPath, settings.getString("downloads_location"))) {
                settings.putString("downloads_location", folderPath);
            }
        }

        // Disabled first so that later change events no longer refill the name and folder fields.
        this.renameListener.enabled = false;
        if (!this.download.file.equals(file)) {
            this.download.file = file;
        }

        // DownloadEventHandler marks the session finished on this event.
        EventBus.post(new DownloadRenamedEvent(this.download, (byte) 0));
        this.dismiss();
    }

    /**
     * Inflates rename dialog layout, creates fields, textViews etc.
     *
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = super.onCreateView(inflater, container, savedState);
        inflater.inflate(ResourceIds.rename_download_layout, this.contentContainer);
        File localFile = this.download.file;
        // file name field
        this.nameField = (EditText) this.contentContainer.findViewById(IdRes.file_name);
        this.nameField.setText(localFile.getName());
        this.nameField.addTextChangedListener(new NameTextWatcher(this, (byte) 0));
        // folder name textview
        this.folderView = (TextView) this.contentContainer.findViewById(IdRes.folder_name);
        this.folderView.setOnClickListener(new FolderClickListener(this));
        // cancel button
        this.cancelButton = this.contentContainer.findViewById(IdRes.cancel_button);
        // The cancel button gets SaveClickListener, which only dismisses and applies no name.
        this.cancelButton.setOnClickListener(new SaveClickListener(this));
        // save button
        this.saveButton = this.contentContainer.findViewById(IdRes.save_button);
        this.saveButton.setOnClickListener(new ApplyClickListener(this));
        // A download that is not yet renamable keeps Save off until it runs onReady, which
        // refreshes the button through SaveButtonRefreshRunnable.
        if (!download.renamable) {
            saveButton.setEnabled(false);
            this.pendingCallback = new SaveButtonRefreshRunnable(this);
            if (download.renamable) {
                pendingCallback.run();
            } else {
                download.onReady = pendingCallback;
            }
        }
        long totalBytes = this.download.totalBytes;
        // The size is shown only when it is known; zero or a negative value leaves the label
        // unchanged.
        if (totalBytes > 0L) {
            ((TextView) this.actionBar.findViewById(IdRes.file_size)).setText(UiUtils.formatSize(getActivity(), totalBytes));
        }

        this.updateLabels();
        return view;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Starting values come from the current file; a null parent leaves folder null, so
        // getFolderPath falls back to the setting.
        folder = download.file.getParentFile();
        originalPath = download.file.getPath();
        // Paired with unregister in onDestroy.
        EventBus.register(renameListener);
    }

    @Override
    public final void onDestroyView() {
        // Clears the download's onReady so a later ready signal no longer reaches this fragment's
        // views.
        if (this.pendingCallback != null) {
            if (this.download.onReady != null) {
                this.download.onReady = null;
            }
            this.pendingCallback = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        EventBus.unregister(renameListener);
        super.onDestroy();
    }
}
