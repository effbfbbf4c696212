package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A text selection on an OBML page view (ScrollableView), as its popup (OBMLTextSelectionPopupMenu)
 * sees it. A long press on page text selects the word there and opens the popup over it; its
 * items copy, share or search the selected text.
 */
public final class OBMLHost implements OnItemSelectedListener {
    public final ScrollableView view;

    private OBMLHost(ScrollableView view) {
        this.view = view;
    }

    /**
     * Selects the word at x, y (page view coordinates) and shows the selection popup over it.
     * Where there is no text, nothing is selected and no popup is shown.
     */
    public static void startSelection(ScrollableView view, int x, int y) {
        view.setSelecting(true, x, y);
        if (view.startPosition() == null) {
            return;
        }
        OBMLHost host = new OBMLHost(view);
        Context context = view.touchHelper.host.getView().getContext();
        List items = new ArrayList();
        items.add(createItem(context, StringIds.selectionCopy));
        items.add(createItem(context, StringIds.selectionShare));
        items.add(createItem(context, StringIds.selectionSearch));
        OBMLTextSelectionPopupMenu menu = OBMLTextSelectionPopupMenu.create(host, context, items, host, null);
        EventBus.post(new ShowPopupEvent(menu, false));
    }

    /** An item's view, tagged with its label, which onItemSelected gets back. */
    private static TextView createItem(Context context, int labelId) {
        TextView item = (TextView) LayoutInflater.from(context).inflate(ResourceIds.textSelectionItem, null);
        item.setText(labelId);
        item.setTag(labelId);
        return item;
    }

    /**
     * The selection on screen: from the top of the line it starts on to the bottom of the line it
     * ends on, between its leftmost and rightmost end.
     */
    public final Rect selectionBounds() {
        int[] start = view.startPosition();
        int[] end = view.endPosition();
        return new Rect(Math.min(start[0], end[0]), start[1] - start[2], Math.max(start[0], end[0]), end[1]);
    }

    /** The popup dismisses itself (and so ends the selection) after this. */
    @Override
    public final void onItemSelected(Object tag) {
        String text = view.ao();
        switch ((Integer) tag) {
            case StringIds.selectionCopy:
                UiUtils.copyToClipboard(text);
                break;
            case StringIds.selectionShare:
                EventBus.post(OpenEvent.create(ShareFragment.create(view.ax(), text)));
                break;
            case StringIds.selectionSearch:
                LoadRequest.searchBuilder(text).asNewTab().submit();
                break;
        }
    }
}
