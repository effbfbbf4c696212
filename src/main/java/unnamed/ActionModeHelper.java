package unnamed;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.opera.android.downloads.DownloadsAdapter;
import com.opera.android.mini.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An undo bar for an action on some downloads. setItems shows the bar, titled with the action and
 * the count; Undo drops the action, while closing the bar (or finish) carries it out through the
 * listener.
 */
public final class ActionModeHelper implements ActionMode.Callback {
    private final Activity activity;
    private final ItemsChangedListener listener;
    private List items = Collections.emptyList();
    private int titleRes;
    private ActionMode mode;
    private boolean undone;

    private ActionModeHelper(Activity activity, ItemsChangedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static ActionModeHelper create(Activity activity, ItemsChangedListener listener, DownloadsAdapter adapter, boolean started) {
        return new ActionModeHelper(activity, listener);
    }

    public final void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        updateTitle();
    }

    /**
     * Replaces the pending items; an empty list closes the bar without an action.
     */
    public final void setItems(List newItems) {
        this.items = new ArrayList(newItems);
        if (this.items.isEmpty()) {
            if (this.mode != null) {
                this.undone = true;
                this.mode.finish();
            }
            return;
        }
        if (this.mode == null) {
            this.undone = false;
            this.mode = this.activity.startActionMode(this);
        }
        updateTitle();
    }

    /**
     * Closes the bar, carrying out the pending action.
     */
    public final void finish() {
        if (this.mode != null) {
            this.mode.finish();
        }
    }

    private void updateTitle() {
        if (this.mode != null && this.titleRes != 0) {
            this.mode.setTitle(this.activity.getString(this.titleRes, this.items.size()));
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        menu.add(Menu.NONE, R.id.undo_button, Menu.NONE, R.string.undo_button);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        if (item.getItemId() == R.id.undo_button) {
            this.undone = true;
            actionMode.finish();
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        List pending = this.items;
        this.mode = null;
        this.items = Collections.emptyList();
        if (!this.undone && !pending.isEmpty()) {
            this.listener.onItemsChanged(pending);
        }
    }
}
