/*
 * Lets a grid show or hide an item's highlight and ask whether one is shown.
 */
package unnamed;

import android.view.View;

public abstract interface HighlightCallback
{
    public abstract void onHighlightChanged(View paramView, boolean paramBoolean1, boolean paramBoolean2);

    public abstract boolean isHighlighted();
}
