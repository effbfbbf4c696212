package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.op.Folder;

/**
 * Folder tile whose view type, icon resource and selectability are fixed by whoever creates it.
 */
public class FolderPreviewItem extends FolderItem {

    private final int iconRes;
    private final boolean selectable;
    private final ViewType viewType;

    public FolderPreviewItem(final Folder handle, final ViewType type,
            final int res, final boolean selectable) {
        super(handle);
        viewType = type;
        iconRes = res;
        this.selectable = selectable;
    }

    @Override
    public final ViewType getViewType() {
        return viewType;
    }

    @Override
    public final boolean isSelectable() {
        return selectable;
    }

    /**
     * Multiplied by the screen's dpi and truncated: at 480 dpi the icon is drawn as for 324 dpi,
     * at about two thirds of its size.
     */
    protected float getIconScale() {
        return 0.6760563f;
    }

    @Override
    public void bindView(final Context context, final View convertView) {
        convertView.setContentDescription(getTitle());
        TextView title = (TextView) convertView.findViewById(IdRes.FOLDER_TITLE);
        title.setText(getTitle());
        StylingImageView view = (StylingImageView) convertView.findViewById(IdRes.FOLDER_ICON);
        // A reused view keeps its loaded icon; loading and resizing happen only on the first bind.
        if (view.getDrawable() == null) {
            int adjusted = (int) (getIconScale() * Dimens.getDensityDpi());
            BitmapDrawable icon = (BitmapDrawable) DrawableLoader.load(context, iconRes);
            // mutate() first, so the size change stays on this drawable instead of state shared
            // with other loads.
            icon.mutate();
            // The new target density resizes the icon (a change only), then the bounds follow.
            icon.setTargetDensity(adjusted);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            view.setImageDrawable(icon);
        }
    }

    @Override
    public final void unbindView(final View convertView) {
    }

}
