package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The confirm action in the folder picker's title bar: a button (IdRes.action_confirm) that
 * chooses the listed folder and closes the picker, as the OK button does. It sits in the title
 * bar's action area (IdRes.content).
 */
final class ActionBarClickListener implements ExpandableContent, IdPredicate {
    final SyncFolderDialogFragment fragment;

    private ActionBarClickListener(SyncFolderDialogFragment fragment) {
        this.fragment = fragment;
    }

    ActionBarClickListener(SyncFolderDialogFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final int[] getIds() {
        return new int[] { IdRes.action_confirm };
    }

    @Override
    public final View createContent(View view, LayoutInflater inflater) {
        TextView confirm = new TextView(inflater.getContext());
        confirm.setId(IdRes.action_confirm);
        confirm.setText(ResourceIds.folder_picker_ok);
        ((ViewGroup) view.findViewById(IdRes.content)).addView(confirm);
        return confirm;
    }

    @Override
    public final boolean matches(int id) {
        if (id == IdRes.action_confirm) {
            fragment.filter.onFolderSelected(fragment.currentFolder);
            fragment.onCloseRequested();
        }
        return true;
    }
}
