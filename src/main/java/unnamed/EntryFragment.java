/*
 * Shows one favorites folder, found by the id in the arguments or saved state, as a grid with an
 * editable title. An EntryEventReceiver is on the event bus from attach to detach and closes the
 * screen when the folder is removed or the mode changes. Drag support exists only while resumed:
 * onResume creates one drag helper for the folder drag view and one for the grid, both using the
 * root view's DragArea, and onPause cancels and drops both. closeFolder writes the title back and
 * pops the back stack.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.doffman.dragarea.DragArea;
import com.opera.android.favorites.FavoriteGridView;

public final class EntryFragment extends Fragment implements TextView.OnEditorActionListener {

    private static final String ENTRY_ID = "entry_id";

    private EntryEventReceiver eventReceiver;
    DragHelper folderDragHelper;
    private DragHelper gridDragHelper;
    private FavoriteGridView gridView;
    FavoriteGridController gridController;
    boolean animationEnabled = true;
    FavoriteFolder entry;

    public static EntryFragment newInstance(final long id) {
        EntryFragment fragment = new EntryFragment();
        Bundle args = new Bundle();
        args.putLong(ENTRY_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves the edited title and leaves the folder view.
     */
    void closeFolder() {
        if (!isRemoving()) {
            if (getView() != null) {
                EditText title = (EditText) getView().findViewById(IdRes.ENTRY_TITLE);
                // entry is null once EntryEventReceiver has seen the folder removed, and then the
                // title is not written anywhere.
                if (entry != null) {
                    entry.setTitle(title.getText().toString());
                }
                ViewUtils.hideSoftInput(this);
            }
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View root = inflater.inflate(ResourceIds.ENTRY_LAYOUT, container, false);
        // Saved state wins over the arguments; both hold the id under ENTRY_ID, and onSaveInstanceState() writes the
        // current one.
        final Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        entry = (FavoriteFolder) AppServices.getBookmarks().findById(args.getLong(ENTRY_ID));
        final BookmarkAdapter adapter = new BookmarkAdapter(entry);
        gridView = (FavoriteGridView) root.findViewById(IdRes.ENTRY_GRID);
        gridView.setHorizontalSpacing(BookmarksModel.computeGutter());
        gridView.setItemAdapter(adapter);
        // Only the saved-pages folder gets an empty-state text; other folders show an empty grid.
        if (entry.getViewType() == ViewType.SAVED_PAGE_FOLDER_VIEW_TYPE) {
            TextView empty = (TextView) root.findViewById(IdRes.EMPTY_VIEW);
            empty.setText(ResourceIds.EMPTY_FOLDER_TEXT);
            gridView.setEmptyView(empty);
        }
        final EditText title = (EditText) root.findViewById(IdRes.ENTRY_TITLE);
        title.setText(entry.getTitle());
        // Editing is allowed when canAddChildren() is true, which FolderItem answers with the
        // backend's CanChangeTitle().
        title.setEnabled(entry.canAddChildren());
        title.setOnEditorActionListener(this);
        FolderListView list = (FolderListView) root.findViewById(IdRes.ENTRY_LIST);
        gridController = new FavoriteGridController(gridView, list);
        TextView entryTitle = (TextView) root.findViewById(IdRes.ENTRY_TITLE);
        entryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                root.getResources().getDimension(UiUtils.resolveDimen(Dimens.ENTRY_TEXT_SIZE)));
        return root;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.post(new EntryAttachedEvent());
        eventReceiver = new EntryEventReceiver(this);
        // Pairs with the unregister in onDetach(); a fresh receiver is made on each attach.
        EventBus.register(eventReceiver);
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!enter && !animationEnabled) {
            // When exit animations are off, a zero-duration scale to zero hides the view at once
            // in place of the default transition.
            Animation anim = new ScaleAnimation(0, 0, 0, 0);
            anim.setDuration(0);
            return anim;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView.setItemWidth(BookmarksModel.computeSpacing(getResources()));
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ENTRY_ID, entry.getId());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling the controller resets its fling tracker and removes it as scroll listener of
        // the folder list before the adapter is detached.
        gridController.cancel();
        final View root = getView();
        gridView = (FavoriteGridView) root.findViewById(IdRes.ENTRY_GRID);
        gridView.setItemAdapter((BookmarkAdapter) null);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        EventBus.post(new EntryDetachedEvent());
        EventBus.unregister(eventReceiver);
        eventReceiver = null;
    }

    @Override
    public final boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
        entry.setTitle(v.getText().toString());
        ViewUtils.hideSoftInput(this);
        // Returning true consumes the editor action, so the default handling for that IME action
        // does not run.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        final View dragView = getView().findViewById(IdRes.FOLDER_DRAG_VIEW);
        final DragArea table = (DragArea) getView().getRootView().findViewById(IdRes.DRAG_AREA);
        folderDragHelper = DragHelper.create(dragView, table);
        // Set only after folderDragHelper exists, since FavoriteDragListener starts drags through
        // it.
        gridView.itemListener = new FavoriteDragListener(this);
        folderDragHelper.listener = new DropCallback(this);

        gridDragHelper = DragHelper.create(gridView, table);
        gridDragHelper.listener = new DragActionListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared before the helpers are nulled so no item callback reaches a null
        // folderDragHelper.
        gridView.itemListener = null;
        folderDragHelper.cancel();
        folderDragHelper = null;

        gridDragHelper.cancel();
        gridDragHelper = null;
    }
}
