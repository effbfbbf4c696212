package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the rows of a list be selected with a long press (a long press toggles a row) and tells
 * the listener of the whole selection each time it changes.
 */
public final class SelectionHelper implements AdapterView.OnItemLongClickListener {
    private final DownloadSelectionListener listener;
    private ListView listView;

    private SelectionHelper(DownloadSelectionListener listener) {
        this.listener = listener;
    }

    public static SelectionHelper create(ListView listView, DownloadSelectionListener listener) {
        SelectionHelper helper = new SelectionHelper(listener);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        return helper;
    }

    /**
     * Takes the long presses of listView; scrollListener, when given, hears its scrolling.
     */
    public final void attach(ListView listView, AbsListView.OnScrollListener scrollListener) {
        this.listView = listView;
        listView.setOnItemLongClickListener(this);
        if (scrollListener != null) {
            listView.setOnScrollListener(scrollListener);
        }
    }

    /**
     * Drops the selection, telling the listener of the empty one.
     */
    public final void clear() {
        if (this.listView != null) {
            this.listView.clearChoices();
            this.listView.requestLayout();
            notifySelection();
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.listView.setItemChecked(position, !this.listView.isItemChecked(position));
        notifySelection();
        return true;
    }

    private void notifySelection() {
        List<SelectionItem> selected = new ArrayList<SelectionItem>();
        int count = this.listView.getCount();
        for (int i = 0; i < count; i++) {
            if (this.listView.isItemChecked(i)) {
                selected.add(new SelectionItem(i, this.listView.getItemAtPosition(i)));
            }
        }
        this.listener.onSelectionChanged(selected.toArray(new SelectionItem[selected.size()]));
    }
}
