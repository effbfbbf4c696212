/*
 * Shows the downloads list with a menu panel and an action mode that gathers downloads to abort,
 * clear or delete. Selection changes, single-item deletes and the clear-completed menu item all
 * feed downloads into the action mode, and updateItems or setState pick the ActionState and so its
 * title. The list view, selection helper and action mode are created in onCreateView; the bus
 * registration and list view are released in onDestroyView, and methods that touch downloadsView
 * check it for null. selectionBinder must be assigned before the view is created, because
 * onCreateView dereferences it first.
 */
package unnamed;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ListView;

import com.opera.android.downloads.DownloadsAdapter;
import com.opera.android.downloads.DownloadsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadsFragment extends Fragment implements View.OnClickListener, BackHandler {
    public DialogHostListener selectionBinder;
    private View rootView;
    private SelectionHelper selectionHelper;
    private DownloadsView downloadsView;
    ActionModeHelper actionMode;

    private final ItemRegistry itemRegistry = new ItemRegistry();
    private final ListItemBuilder fragmentHelper;
    private final DataSetObserver dataObserver;
    private final AnimatedExpandable emptyState;
    private final BusSubscriber busSubscriber;
    /**
     * Starts as CLEARING and outlives the view, since onCreateView titles each new action mode
     * from it.
     */
    ActionState state;
    private final AnimationHelper slideAnimator;

    public DownloadsFragment() {
        ListItemBuilder listItemBuilder = ListItemBuilder.forLayout(Res.titled_frame).withClickListener(Res.downloads_title, this, true);
        FragmentViewInflater fragmentViewInflater = new FragmentViewInflater(this, (byte) 0);
        MenuActionHandler menuActionHandler = new MenuActionHandler(this, (byte) 0);
        listItemBuilder.listener.setActionBinding(fragmentViewInflater, menuActionHandler);
        this.fragmentHelper = listItemBuilder;
        this.dataObserver = new DownloadsDataObserver(this);
        // The builder's action object serves as the menu panel; its content view holds the
        // clear-completed button.
        this.emptyState = (AnimatedExpandable) this.fragmentHelper.listener.action;
        this.busSubscriber = new BusSubscriber(this, (byte) 0);
        this.state = ActionState.CLEARING;
        this.slideAnimator = new AnimationHelper(true);
    }

    public static DownloadsFragment newInstance(int selectIndex) {
        DownloadsFragment fragment = new DownloadsFragment();
        setSelectedIndexArgument(selectIndex, fragment);
        return fragment;
    }

    /**
     * Passes every completed download as the clearing list with nothing to abort, then disables
     * the button whether or not any were found.
     */
    static void clearCompleted(DownloadsFragment fragment) {
        List completed = fragment.collectSelectedItems();
        if (!completed.isEmpty()) {
            fragment.updateItems(Collections.emptyList(), completed);
        }
        fragment.setButtonEnabled(false);
    }

    // Moves the action mode to the state that matches the given downloads
    void updateItems(List aborting, List clearing) {
        // In CLEARING or ABORTING, the other kind takes over when it is present. For example, in
        // CLEARING with 2 completed downloads and 1 running, the state turns to ABORTING and only
        // the running one is kept.
        switch (state) {
            case CLEARING:
                this.actionMode.setItems(clearing);
                if (!aborting.isEmpty()) {
                    setState(ActionState.ABORTING);
                    this.actionMode.setItems(aborting);
                    return;
                }
                return;
            case ABORTING:
                this.actionMode.setItems(aborting);
                if (!clearing.isEmpty()) {
                    setState(ActionState.CLEARING);
                    this.actionMode.setItems(clearing);
                    return;
                }
                return;
            case DELETING:
                // Ties go to ABORTING: 2 completed against 2 running picks ABORTING, while 3
                // against 2 picks CLEARING.
                ActionState newState = clearing.size() > aborting.size() ? ActionState.CLEARING : ActionState.ABORTING;
                setState(newState);
                DownloadManager dm = AppServices.getDownloadManager();
                // Downloads of the losing kind are handled at once through the download manager
                // instead of being shown: running ones are deleted and completed ones aborted.
                if (newState == ActionState.CLEARING) {
                    for (Download download : (List<Download>) aborting) {
                        dm.delete(download);
                    }
                    this.actionMode.setItems(clearing);
                    return;
                }
                for (Download download : (List<Download>) clearing) {
                    dm.abort(download);
                }
                this.actionMode.setItems(aborting);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Clears any selection, then pops the top back-stack entry.
     */
    private void close() {
        if (this.selectionHelper != null) {
            this.selectionHelper.clear();
        }
        getFragmentManager().popBackStack();
    }

    /**
     * Switching finishes the current action mode before retitling it, and calling with the current
     * state does nothing. actionMode must already exist, so this works only after onCreateView.
     */
    void setState(ActionState newState) {
        if (this.state != newState) {
            this.actionMode.finish();
            this.actionMode.setTitleRes(newState.resourceId);
            this.state = newState;
        }
    }

    /**
     * Does nothing until the menu panel's content view has been created.
     */
    void setButtonEnabled(boolean enabled) {
        View contentView = this.emptyState.contentView;
        if (contentView != null) {
            contentView.findViewById(Ids.clear_completed).setEnabled(enabled);
        }
    }

    /**
     * collectSelectedItems dereferences downloadsView, which is null before onCreateView and after
     * onDestroyView.
     */
    final void updateButtonState() {
        if (this.downloadsView != null) {
            setButtonEnabled(!collectSelectedItems().isEmpty());
        }
    }

    /**
     * Looks for a view with the delete button id anywhere in the activity's hierarchy.
     */
    public static boolean hasDeleteButton(Activity activity) {
        return activity.findViewById(Ids.delete_button) != null;
    }

    /**
     * Out-of-range indices, such as -1 or one equal to the item count, are ignored, and so is any
     * call made without a view.
     */
    final void selectItem(int index) {
        if (this.downloadsView != null) {
            DownloadsAdapter adapter = this.downloadsView.adapter;
            if (index >= 0 && index < adapter.getCount()) {
                this.downloadsView.listView.setSelection(index);
            }
        }
    }

    /**
     * Reuses the fragment's existing bundle when there is one. Only a newly made bundle is passed
     * to setArguments.
     */
    static void setSelectedIndexArgument(int selectedIndex, Fragment fragment) {
        Bundle args;
        Bundle origArgs = fragment.getArguments();
        if (origArgs != null) {
            args = origArgs;
        } else {
            args = new Bundle();
        }
        args.putInt("download_to_select_index", selectedIndex);
        if (origArgs != args) {
            fragment.setArguments(args);
        }
    }

    /**
     * Returns the completed downloads in adapter order and skips items that aren't Downloads;
     * downloadsView must be set.
     */
    final List collectSelectedItems() {
        DownloadsAdapter adapter = this.downloadsView.adapter;
        List<Download> result = new ArrayList<>(adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Download) {
                Download download = (Download) item;
                if (download.getState() == DownloadState.COMPLETED) {
                    result.add(download);
                }
            }
        }
        return result;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.selectionBinder.attach(this);
        View view = this.fragmentHelper.inflate(inflater, container);
        this.rootView = view;
        ViewGroup contentContainer = (ViewGroup) view.findViewById(Ids.content);
        this.downloadsView = (DownloadsView) inflater.inflate(Res.downloads_view, (ViewGroup) null, false);
        contentContainer.addView(this.downloadsView);
        // Registered here and unregistered in onDestroyView, so bus events are handled only while
        // a view exists.
        EventBus.register(this.busSubscriber);
        contentContainer.addView(this.emptyState.contentView);
        // A saved state that holds the index wins over the arguments. getInt gives 0 when the key
        // is absent.
        Bundle args = savedInstanceState != null && savedInstanceState.containsKey("download_to_select_index") ? savedInstanceState : getArguments();
        if (args != null) {
            selectItem(args.getInt("download_to_select_index"));
        }
        ListView listView = this.downloadsView.listView;
        this.selectionHelper = SelectionHelper.create(listView, new SelectionChangeListener(this, (byte) 0));
        this.selectionHelper.attach(listView, (AbsListView.OnScrollListener) null);
        DownloadsAdapter adapter = this.downloadsView.adapter;
        // The action mode reports its items to ClearListener and is titled from the current state,
        // which may no longer be CLEARING after the view is recreated.
        this.actionMode = ActionModeHelper.create(getActivity(), new ClearListener(this), adapter, false);
        this.actionMode.setTitleRes(this.state.resourceId);
        adapter.deleteListener = new SingleItemDeleteListener(this);
        // Registering the observer and then calling updateButtonState gives the button its initial
        // enabled state and keeps it current.
        adapter.registerDataSetObserver(this.dataObserver);
        updateButtonState();
        return view;
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return this.slideAnimator.createAnimation(getActivity(), this.rootView, super.onCreateAnimation(transit, enter, nextAnim), enter, nextAnim);
    }

    @Override
    public final void onDestroyView() {
        this.selectionBinder.detach(this);
        EventBus.unregister(this.busSubscriber);
        // Nulling the view turns updateButtonState and selectItem into no-ops while the fragment
        // has no view.
        this.downloadsView = null;
        this.actionMode.finish();
        this.fragmentHelper.release();
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onBackPressed() {
        // Closes the fragment only when the menu panel reports that it can't collapse.
        if (!this.emptyState.canCollapse()) {
            close();
        }
    }

    @Override
    public final void onMenuPressed() {
        this.emptyState.toggle();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == Ids.back_button) {
            close();
        }
    }
}
