/*
 * Holds the grid's spacing, item width and title colour, read from the FavoriteGridView styled
 * attributes, and turns column and row numbers into pixel offsets.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.opera.android.favorites.FavoriteGridView;

public final class GridLayoutMetrics {
    final FavoriteGridView gridView;

    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * Item width in pixels; it stays 200 unless set directly, because loadAttributes does not read
     * it.
     */
    public int itemWidth = 200;
    public int titleColor;

    public GridLayoutMetrics(FavoriteGridView paramFavoriteGridView) {
        gridView = paramFavoriteGridView;
    }

    public final int getItemX(int paramInt) {
        // Column start minus one spacing; with spacing 10 and width 200, column 2 starts at 420
        // and this returns 410.
        return getColumnStart(paramInt) - horizontalSpacing;
    }

    /**
     * The second argument is added to the spacing, so it acts as a row height; with spacing 8 and
     * height 100, row 3 starts at 324.
     */
    public final int getRowStart(int paramInt1, int paramInt2) {
        return (verticalSpacing + paramInt2) * paramInt1;
    }

    public final void loadAttributes(Context paramContext, AttributeSet paramAttributeSet) {
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, Styleables.FavoriteGridView);
        horizontalSpacing = localTypedArray.getDimensionPixelSize(Styleables.FavoriteGridView_horizontalSpacing, 0);
        verticalSpacing = localTypedArray.getDimensionPixelSize(Styleables.FavoriteGridView_verticalSpacing, 0);
        titleColor = localTypedArray.getColor(Styleables.FavoriteGridView_itemTitleColor, 0);
        // Recycling releases the attribute array, so every value has to be read before this call.
        localTypedArray.recycle();
    }

    public final int getColumnStart(int paramInt) {
        return paramInt * (horizontalSpacing + itemWidth);
    }

    public final int getRowOffset(int paramInt1, int paramInt2) {
        // Row start minus one spacing; following the example above, 324 - 8 = 316.
        return getRowStart(paramInt1, paramInt2) - verticalSpacing;
    }
}
