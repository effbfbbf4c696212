/*
 * Base for entries shown in the favorites grid, recording the folder that holds the entry, its
 * position there and a numeric state. Item observers receive ItemEvent codes through
 * notifyObservers, while the single listener field hears only state changes from setType. bindView
 * fills a view's icon and title and falls back to text derived from the URL when the title is
 * empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class FavoriteItem {
    /**
     * Item observers; on a folder this list also gets the child events of the folders nested in
     * it.
     */
    private final List observers = new LinkedList();
    public ItemChangeListener listener;
    public FavoriteFolder parentFolder;
    /**
     * State code passed to the listener by setType; it starts as ItemState.NORMAL.
     */
    public int type = ItemState.NORMAL;
    /**
     * Position within parentFolder, kept up to date by that folder; -1 while the item is outside
     * any folder.
     */
    int index = -1;

    public void requestUpdate() {
        EventBus.post(new ItemUpdateTask(this));
    }

    public final void setType(int paramInt) {
        // Setting the same value again does nothing, so the listener fires only on a real change.
        if (type != paramInt) {
            type = paramInt;
            if (listener != null) {
                listener.onItemChanged(this, type);
            }
        }
    }

    public void bindView(Context paramContext, View paramView) {
        FavoriteIconView localIconView = (FavoriteIconView) paramView.findViewById(ViewIds.favorite_icon);

        String str = getIconUrl();
        AppServices.getBookmarksModel();
        int i = Dimens.favorite_icon_fallback;
        if (str != null) {
            localIconView.setIcon(str, i);
        } else {
            localIconView.setDefaultIcon(i);
        }

        paramView.setContentDescription(getTitle());

        TextView localTextView = (TextView) paramView.findViewById(ViewIds.title);
        // A null or empty title falls back to text resolved from the URL.
        localTextView.setText(TextUtils.isEmpty(getTitle()) ? UrlUtils.resolveText(getUrl()) : getTitle());
    }

    /**
     * Plain items hold nothing on the view that needs releasing; folders override this to drop
     * their preview adapter.
     */
    public void unbindView(View paramView) {
    }

    protected final void notifyObservers(FavoriteItem paramFavoriteItem, int paramInt) {
        Iterator localIterator = observers.iterator();
        while (localIterator.hasNext())
            ((ItemObserver) localIterator.next()).onItemEvent(paramFavoriteItem, paramInt);
    }

    public final void addObserver(ItemObserver paramItemObserver) {
        observers.add(paramItemObserver);
    }

    public abstract void setTitle(String paramString);

    public final void removeObserver(ItemObserver paramItemObserver) {
        observers.remove(paramItemObserver);
    }

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract long getId();

    public abstract String getIconUrl();

    final void notifyStateChanged() {
        notifyObservers(this, ItemEvent.STATE_CHANGED);
    }

    final void notifyTitleChanged() {
        notifyObservers(this, ItemEvent.TITLE_CHANGED);
    }

    final void notifyFocusChanged() {
        notifyObservers(this, ItemEvent.FOCUS_CHANGED);
    }

    public abstract ViewType getViewType();

    public boolean isFolder() {
        return false;
    }

    public abstract boolean isDraggable();

    public abstract boolean isDeletable();

    public abstract boolean isEditable();

    public boolean isSelectable() {
        return true;
    }
}
