package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Makes a fragment's enter and exit animation: the one the fragment gives, else the one named by
 * the transaction. While it runs the view may draw through a hardware layer.
 */
public final class AnimationHelper {
    private final boolean useHardwareLayer;

    public AnimationHelper(boolean useHardwareLayer) {
        this.useHardwareLayer = useHardwareLayer;
    }

    public final Animation createAnimation(Context context, final View view, Animation animation, boolean enter, int nextAnim) {
        if (animation == null && nextAnim != 0 && context != null) {
            animation = AnimationUtils.loadAnimation(context, nextAnim);
        }
        if (animation != null && this.useHardwareLayer && view != null) {
            final int previousType = view.getLayerType();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    view.setLayerType(previousType, null);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        return animation;
    }
}
