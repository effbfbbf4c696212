/*
 * Abstract folder picker shown as a dialog fragment; subclasses supply the folder model through
 * the abstract methods for lookup, root, listing adapter, creation and name rules. newInstance
 * stores the start folder and options in the arguments and posts an OpenEvent; onCreateView
 * resolves the start folder, binds the adapter and calls refreshState. A row click or the up
 * button replaces currentFolder and calls refreshState again, which updates the title, icon, list
 * and OK controls. The add button opens a name dialog whose NameInputWatcher and
 * CreateFolderClickListener call back into this class, and OK hands currentFolder to filter before
 * popping the back stack.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.opera.android.custom_views.DialogContainer;

public abstract class SyncFolderDialogFragment extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, DialogHost2, DialogDismissListener2 {

    public SyncFolderDialogFragment(int layoutId) {
        dialogHolder = ListItemBuilder.forLayout(layoutId).withClickListener(0, this, true);
        // One ActionBarClickListener fills both parts of the action bar binding.
        ActionBarClickListener actionListener = new ActionBarClickListener(this, (byte) 0);
        dialogHolder.listener.setActionBinding(actionListener, actionListener);
    }

    public SyncFolderDialogFragment() {
        this(ResourceIds.folder_picker_layout);
    }

    /**
     * Called from the create-folder dialog's OK button: a non-null folder from createFolder
     * becomes the current folder and the view is refreshed, while null leaves the picker where it
     * was and shows a short error toast.
     */
    static void createFolderAndSelect(SyncFolderDialogFragment fragment, String folderName, SyncFolder parentFolder) {
        SyncFolder folder = fragment.createFolder(folderName, parentFolder);
        if (folder != null) {
            fragment.currentFolder = folder;
            fragment.refreshState();
        } else {
            String errorMessage = fragment.getResources().getString(ResourceIds.folder_create_failed);
            Toast.makeText(fragment.rootView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    static void showCreateFolderDialog(SyncFolderDialogFragment fragment) {
        // The window's input mode is read before InputModeHelper.applyTo changes it, and the saved
        // value goes to FolderDialogDismissListener, so the dismiss handler receives the earlier
        // mode.
        int flags = InputModeHelper.currentMode(((Activity) fragment.rootView.getContext()).getWindow());

        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment.rootView.getContext());
        LayoutInflater inflater = LayoutInflater.from(fragment.rootView.getContext());
        EditText editText = ((EditText) inflater.inflate(ResourceIds.folder_name_input, null, false));

        CreateFolderClickListener listener = new CreateFolderClickListener(fragment, editText);
        dialogBuilder.setTitle(ResourceIds.new_folder_title);
        dialogBuilder.setPositiveButton(ResourceIds.button_ok, listener);
        dialogBuilder.setNegativeButton(ResourceIds.button_cancel, listener);

        Resources resources = fragment.rootView.getContext().getResources();
        String defaultName = resources.getString(ResourceIds.new_folder_default_name);
        editText.setText(defaultName);
        // The whole default name is selected, so the first keystroke replaces it.
        editText.setSelection(0, defaultName.length());

        NameInputWatcher watcher = new NameInputWatcher(fragment, dialogBuilder);
        editText.addTextChangedListener(watcher);
        dialogBuilder.setView(editText);

        // setText ran before the watcher was added, so no callback fired for the default name;
        // this call runs the same check once, so OK starts enabled or disabled to match that name.
        watcher.onTextChanged(defaultName, 0, 0, 0);

        Activity activity = (Activity) fragment.rootView.getContext();
        Window window = activity.getWindow();
        InputModeHelper.applyTo(window);

        FolderDialogDismissListener onDismissListener = new FolderDialogDismissListener(fragment, window, flags);
        dialogBuilder.setOnDismissListener(onDismissListener);

        // Kept so onDestroyView can dismiss the dialog if the picker's view goes away while it is
        // open.
        fragment.dialog = dialogBuilder;
        dialogBuilder.show();
    }

    /**
     * Resets the stored dialog reference; the return value is always null.
     */
    static AlertDialogBuilder clearDialog(SyncFolderDialogFragment fragment) {
        fragment.dialog = null;
        return null;
    }

    /**
     * A buttonLabel of 0 keeps the default OK label. After filling the arguments, it posts an
     * OpenEvent, using 4099 on large screens and 4097 otherwise. The picker is added over the
     * screen it picks for, which stays as it is below (its root view takes the touches).
     */
    public static SyncFolderDialogFragment newInstance(SyncFolderDialogFragment fragment, String initialFolder, int buttonLabel, boolean transparent) {
        Bundle args = new Bundle();
        // The start path is normalized and stored under "folder", the key onSaveInstanceState also
        // writes, so onCreateView reads either source the same way.
        args.putString("folder", UiUtils.normalizeFolderPath(initialFolder));
        if (buttonLabel != 0) {
            args.putInt("ok-button-title", buttonLabel);
        }
        args.putBoolean("transparent", transparent);
        fragment.setArguments(args);

        int animationType = Dimens.isLargeScreen() ? 4099 : 4097;
        OpenEvent event = OpenEvent.create(fragment, animationType);
        event.transactionType = OpenEvent.ADD;
        EventBus.post(event);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The host is taken from the activity only when it implements DialogHostListener; the back
        // handler attached here is detached in onDestroyView.
        if (getActivity() instanceof DialogHostListener) {
            host = ((DialogHostListener) getActivity());
        }
        host.attach(backHandler);

        this.rootView = dialogHolder.inflate(inflater, parent);

        // Saved state wins only for the folder path; the button label and the transparent flag
        // below are always read from the arguments.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;

        if (!Dimens.isLargeScreen()) {
            rootView.setOnClickListener(this);
        }

        rootView.findViewById(IdRes.folder_up_button).setOnClickListener(this);
        rootView.findViewById(IdRes.folder_add_button).setOnClickListener(this);
        rootView.findViewById(IdRes.folder_close_button).setOnClickListener(this);
        listView = ((ListView) rootView.findViewById(IdRes.folder_list));
        listView.setOnItemClickListener(this);
        rootView.findViewById(IdRes.folder_cancel_button).setOnClickListener(this);
        okButton = ((Button) rootView.findViewById(IdRes.folder_ok_button));
        okButton.setOnClickListener(this);
        // With no stored label, the default picker OK string is used.
        okButton.setText(getArguments().getInt("ok-button-title", ResourceIds.folder_picker_ok));
        transparent = getArguments().getBoolean("transparent");

        currentFolder = findFolder(bundle.getString("folder"));
        // A start folder that is missing or unreadable falls back to the root folder, so a stale
        // saved path does not leave the list on a folder that is gone.
        if (!currentFolder.exists() || !currentFolder.canRead()) {
            currentFolder = getRootFolder();
        }

        adapter = createAdapter(currentFolder);
        listView.setAdapter(adapter);
        refreshState();

        // Only on large screens with transparent set, the container reports close requests to this
        // fragment through onCloseRequested, and its background is removed.
        if (transparent && Dimens.isLargeScreen()) {
            DialogContainer dialogContainer = (DialogContainer) rootView;
            dialogContainer.listener = this;
            ViewUtils.setBackground(dialogContainer, null);
        }

        View buttonBar = rootView.findViewById(IdRes.folder_button_bar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonBar.getLayoutParams();
        // The bottom margin of the button bar comes from a resolved dimension resource each time
        // the view is built.
        params.bottomMargin = rootView.getResources().getDimensionPixelSize(UiUtils.resolveDimen(Dimens.folder_button_bar_margin));
        buttonBar.setLayoutParams(params);

        return rootView;
    }

    protected abstract FolderAdapter createAdapter(SyncFolder folder);

    protected abstract SyncFolder createFolder(String name, SyncFolder parent);

    private void closeSelf() {
        getFragmentManager().popBackStack();
    }

    public final boolean canSelect(SyncFolder folder) {
        // A folder is selectable when it is readable and, if a filter is set, the filter accepts
        // it; with no filter, every readable folder passes.
        return folder.canRead() && (filter == null || filter.accept(folder));
    }

    protected abstract boolean isValidName(String name);

    protected abstract SyncFolder findFolder(String folderPath);

    @Override
    public final boolean onBackPressed() {
        // Pops the back stack immediately until one entry is left, for example from three entries
        // down to one, then returns false.
        for (FragmentManager stack = getFragmentManager(); stack.getBackStackEntryCount() > 1; stack.popBackStackImmediate()) {

        }
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current path overrides the arguments when the view is rebuilt from this state.
        outState.putString("folder", currentFolder.getPath());
    }

    @Override
    public void onDestroyView() {
        host.detach(backHandler);
        // dialog is non-null only after showCreateFolderDialog set it and clearDialog has not
        // reset it, so an open name dialog is dismissed along with the view.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public final void onCloseRequested() {
        closeSelf();
    }

    public final void goUp() {
        // At the root this does nothing; otherwise the parent becomes current and the view is
        // refreshed.
        if (!currentFolder.isRoot()) {
            currentFolder = currentFolder.getParentEntry();
            refreshState();
        }
    }

    protected abstract String getRootTitle();

    protected abstract SyncFolder getRootFolder();

    @Override
    public final void onDialogShown() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.folder_up_button) {
            goUp();
        } else if (id == IdRes.folder_close_button) {
            closeSelf();
        } else if (id == IdRes.folder_ok_button) {
            // The folder is handed to filter before closeSelf pops the picker off the stack.
            SyncFolder selected = currentFolder;
            filter.onFolderSelected(selected);
            closeSelf();
        } else if (id == IdRes.folder_cancel_button) {
            closeSelf();
        } else if (id == IdRes.folder_add_button) {
            showCreateFolderDialog(this);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows whose view is disabled do not change the folder.
        if (view.isEnabled()) {
            currentFolder = FolderAdapter.folderAt(adapter, position);
            refreshState();
        }
    }

    public final void refreshState() {
        String title;
        Drawable drawable = null;

        // At the root there is no up icon, so the action bar item is disabled and its check
        // hidden; below the root, the up icon, the folder's display name and an enabled item are
        // shown.
        if (currentFolder.isRoot()) {
            title = getRootTitle();
        } else {
            int drawableId = ResourceIds.folder_up_icon;
            drawable = DrawableLoader.load(rootView.getContext(), drawableId);
            title = currentFolder.getDisplayName(getResources());
        }

        CustomActionBarItem item = dialogHolder.listener;
        item.setTitle(title);
        item.setIcon(drawable);
        item.setEnabled(drawable != null);
        item.setCheckVisible(drawable != null);

        adapter.setFolder(currentFolder);
        // Scrolls the list back to its first entry after the adapter switches folders.
        listView.setSelectionAfterHeaderView();

        // The action bar confirm control and the OK button both follow isWritable of the current
        // folder.
        boolean canCheck = currentFolder.isWritable();

        ListItemBuilder listItem = dialogHolder;
        int id = IdRes.action_confirm;
        ExpandableButton expandableButton = listItem.listener.action;
        // The confirm control is looked up inside the expandable action's content view.
        View actionView = expandableButton.content != null ? expandableButton.content.findViewById(id) : null;
        actionView.setEnabled(canCheck);

        okButton.setEnabled(canCheck);
    }

    /**
     * Simple name of the runtime subclass, not of this abstract class.
     */
    protected final String tag = this.getClass().getSimpleName();

    private ListView listView;

    private Button okButton;

    private DialogHostListener host;

    private final BackHandler backHandler = new FolderBackHandler(this);

    /**
     * Serves both as the acceptance check in canSelect and as the receiver of the chosen folder on
     * OK.
     */
    public FolderFilter filter;

    private final ListItemBuilder dialogHolder;

    View rootView;

    /**
     * Read by CreateFolderClickListener when it is built, and replaced by navigation, folder
     * creation and onCreateView.
     */
    public SyncFolder currentFolder;

    private boolean transparent;

    FolderAdapter adapter;

    AlertDialogBuilder dialog;
}
