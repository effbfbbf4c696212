/*
 * Backs a folder picker list with a sorted snapshot of one folder's entries. setFolder copies and
 * sorts the entries, then notifies the list, and the constructor calls it so the adapter is filled
 * before first use. Subclasses supply each row's subtitle resource and the entry for a new child.
 * A row is enabled only when it is a folder that the owning fragment accepts, and disabled rows
 * are drawn at half opacity.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the entries of the folder a folder picker shows, sorted. A row shows the entry's name
 * (android.R.id.text1) and a subtitle (android.R.id.text2, hidden when getSubtitleRes gives 0);
 * only folders the picker can open are enabled.
 */
public abstract class FolderAdapter extends BaseAdapter {
    private final SyncFolderDialogFragment fragment;
    private final int itemLayout;
    private final Comparator sorter;
    /**
     * This starts as an empty list and is replaced whole on each setFolder, never changed in
     * place.
     */
    private List entries = Collections.emptyList();

    protected FolderAdapter(SyncFolderDialogFragment fragment, SyncFolder folder, int itemLayout,
            Comparator sorter) {
        this.fragment = fragment;
        this.itemLayout = itemLayout;
        this.sorter = sorter;
        setFolder(folder);
    }

    /** The entry a new child of the parent would get. */
    protected abstract PickerEntry childEntry(SyncFolder parent);

    /** A string resource for the entry's subtitle, or 0 for none. */
    protected abstract int getSubtitleRes(PickerEntry entry);

    public final void setFolder(SyncFolder folder) {
        // Copying the entries lets sorting leave the folder's own list alone. With a null sorter,
        // the folder's order is kept.
        List list = new ArrayList(folder.listEntries());
        if (sorter != null) {
            Collections.sort(list, sorter);
        }
        entries = list;
        notifyDataSetChanged();
    }

    /**
     * The entry at the given position must be a SyncFolder, or the cast fails.
     */
    static SyncFolder folderAt(FolderAdapter adapter, int position) {
        return (SyncFolder) adapter.entries.get(position);
    }

    /** The listed entry with this name, or null. */
    static PickerEntry findChild(FolderAdapter adapter, String name, Resources res) {
        // This is a linear scan comparing display names resolved with the given resources. When
        // names repeat, the first match in sorted order wins.
        for (Object entry : adapter.entries) {
            if (name.equals(((PickerEntry) entry).getDisplayName(res))) {
                return (PickerEntry) entry;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setFolder gives a new order or content.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // This returns false because some rows can be disabled, as isEnabled decides per position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        Object entry = entries.get(position);
        // An entry that is not a SyncFolder is always disabled. A folder is enabled only when
        // fragment.canSelect accepts it.
        return entry instanceof SyncFolder && fragment.canSelect((SyncFolder) entry);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and every field is set again below, so nothing from its
        // previous entry remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        PickerEntry entry = (PickerEntry) entries.get(position);
        Resources res = parent.getResources();
        ((TextView) view.findViewById(android.R.id.text1)).setText(entry.getDisplayName(res));
        TextView subtitle = (TextView) view.findViewById(android.R.id.text2);
        int subtitleRes = getSubtitleRes(entry);
        if (subtitleRes != 0) {
            subtitle.setText(subtitleRes);
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }
        // The enabled state is applied to the view itself and shown as full or half opacity.
        boolean enabled = isEnabled(position);
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
        return view;
    }
}
