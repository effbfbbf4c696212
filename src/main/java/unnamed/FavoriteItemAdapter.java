/*
 * Creates and binds views for favorite items and routes their clicks and long clicks to one
 * listener. Each bound view keeps an ItemViewHolder in its TAG_ITEM tag, and the holder observes
 * the item so that focus and state events rebind the view. The static helpers read the holder back
 * from a view, so they work only on views that have passed through getView. Subclasses change how
 * views look and act through createView, bindView and isClickable.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FavoriteItemAdapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Title text colour set in createView; the no-argument constructor passes 0, which is fully
     * transparent as an Android ARGB colour.
     */
    private final int textColor;
    public ItemClickListener2 listener;

    public FavoriteItemAdapter() {
        this(0);
    }

    public FavoriteItemAdapter(int textColor) {
        this.textColor = textColor;
    }

    static ItemViewHolder getHolder(View view) {
        // Returns null for a view that getView has not bound yet.
        return (ItemViewHolder) view.getTag(ViewIds.TAG_ITEM);
    }

    public static void setItemType(View paramView, int paramInt) {
        // Changes the state of the item bound to the view; the item tells its listener only if the
        // value differs.
        getHolder(paramView).item.setType(paramInt);
    }

    public static FavoriteItem getItem(View paramView) {
        return getHolder(paramView).item;
    }

    public static int getItemType(View paramView) {
        return getHolder(paramView).item.type;
    }

    /**
     * One view type per ViewType constant.
     */
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    protected View createView(Context context, ViewGroup paramViewGroup, ViewType paramItemViewType) {
        // attachToRoot is false because the caller adds the view to its parent.
        View localView = LayoutInflater.from(context).inflate(paramItemViewType.layoutId, paramViewGroup, false);

        // The plus button view gets no default icon and no title styling.
        if (paramItemViewType != ViewType.PLUS_BUTTON_VIEW_TYPE) {
            Resources localResources = context.getResources();

            ((FavoriteIconView) localView.findViewById(paramItemViewType.iconViewId)).setDefaultIcon(paramItemViewType.defaultIcon);

            TextView localTextView = (TextView) localView.findViewById(ViewIds.title);
            localTextView.setTextColor(textColor);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, which is already in pixels,
            // is not scaled again.
            localTextView.setTextSize(0, localResources.getDimension(UiUtils.getDimensionRes(Dimens.favorite_title_text_size)));
        }
        return localView;
    }

    /**
     * A passed view is reused as it is, so it must have been created for the same ViewType as
     * this item.
     */
    public final View getView(FavoriteItem paramFavoriteItem, View paramView, ViewGroup paramViewGroup) {
        ViewType localItemViewType = paramFavoriteItem.getViewType();
        if (paramView == null) {
            paramView = createView(paramViewGroup.getContext(), paramViewGroup, localItemViewType);
        }

        // A recycled view first removes its old holder from the old item's observers; otherwise
        // that item would keep rebinding a view that now shows another item.
        ItemViewHolder localItemViewHolder1 = getHolder(paramView);
        if (localItemViewHolder1 != null) {
            localItemViewHolder1.item.removeObserver(localItemViewHolder1);
        }
        ItemViewHolder localItemViewHolder2 = new ItemViewHolder(this, paramFavoriteItem, paramView);
        paramView.setTag(ViewIds.TAG_ITEM, localItemViewHolder2);
        // From here on the new holder receives this item's events, until the view is bound to
        // another item.
        paramFavoriteItem.addObserver(localItemViewHolder2);

        bindView(paramViewGroup.getContext(), paramView, paramFavoriteItem);

        // Both listeners are this adapter, which finds the item from the view's holder at each
        // click.
        if (isClickable()) {
            paramView.setOnClickListener(this);
            paramView.setOnLongClickListener(this);
        }
        paramView.setHapticFeedbackEnabled(localItemViewType.hapticFeedbackEnabled);
        return paramView;
    }

    protected void bindView(Context paramContext, View paramView, FavoriteItem paramFavoriteItem) {
        paramFavoriteItem.bindView(paramContext, paramView);
    }

    protected boolean isClickable() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemAction(ItemAction.CLICK, view, getHolder(view).item);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            listener.onItemAction(ItemAction.LONG_CLICK, view, getHolder(view).item);
        }
        // The long click is consumed only when a listener exists; without one the view's default
        // handling goes on.
        return listener != null;
    }
}
