package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;

import com.opera.android.TabContainer;

/**
 * The close button drawn on the selected tab of the tab switcher: its icon, place (bounds, in
 * thumbnail coordinates), and whether it is shown (dirty) and was tapped.
 */
public final class TabIndicator {
    public final TabContainer owner;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Bitmap icon;
    public final Rect bounds;
    /** How far the icon hangs out of the thumbnail's corner. */
    public final int margin;
    public boolean dirty;
    public boolean tapped;
    public int selected;

    public TabIndicator(TabContainer owner) {
        this.owner = owner;
        this.icon = BitmapFactory.decodeResource(owner.getResources(), Dimens.tabCloseIcon);
        int size = owner.getResources().getDimensionPixelSize(Dimens.tab_close_size);
        this.margin = owner.getResources().getDimensionPixelSize(Dimens.tab_close_margin);
        this.bounds = new Rect(0, 0, size, size);
    }
}
