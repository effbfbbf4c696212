/*
 * Renders a two-state button icon: each state's layer-drawable resource is padded on one side,
 * drawn onto a fixed-size bitmap and wrapped in a StateListDrawable that shows the second image
 * while pressed. The two Drawable fields cache one finished icon per direction, and OmniBarUpdater
 * fills them on first use.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

public final class ButtonIconFactory {
    /**
     * Holds the right-to-left icon from createIcon(true); secondaryIcon holds the left-to-right
     * one.
     */
    Drawable primaryIcon;
    Drawable secondaryIcon;
    private final Context context;
    private final int iconInset;

    public ButtonIconFactory(Context context, int iconInset) {
        this.context = context;
        this.iconInset = iconInset;
    }

    private Drawable buildIcon(int layoutId, int width, int height, boolean rightToLeft) {
        Resources resources = this.context.getResources();
        LayerDrawable drawable = (LayerDrawable) resources.getDrawable(layoutId);
        int inset = resources.getDimensionPixelSize(Dimens.aq);
        // With an inset of 8, left-to-right pads 8 on the left and right-to-left pads 8 on the
        // right; the other side gets 0.
        int padLeft = rightToLeft ? 0 : inset;
        if (!rightToLeft) {
            inset = 0;
        }
        InsetDrawable insetDrawable = new InsetDrawable(drawable, padLeft, 0, inset, 0);
        ((BitmapDrawable) drawable.getDrawable(2)).setGravity((rightToLeft ? 5 : 3) | 0x70);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        insetDrawable.setBounds(0, 0, width, height);
        insetDrawable.draw(new Canvas(bitmap));
        return new BitmapDrawable(resources, bitmap);
    }

    final Drawable createIcon(boolean rightToLeft) {
        int w = this.context.getResources().getDimensionPixelSize(Dimens.ae);
        Drawable normalDrawable = buildIcon(Dimens.bl, w, w - this.iconInset, rightToLeft);

        Drawable pressedDrawable = buildIcon(Dimens.bm, w, w - this.iconInset, rightToLeft);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 16842919 is android.R.attr.state_pressed. The pressed entry goes first because the first
        // matching entry wins and the empty state set matches any state.
        stateListDrawable.addState(new int[]{16842919}, pressedDrawable);
        stateListDrawable.addState(new int[0], normalDrawable);
        return stateListDrawable;
    }
}
