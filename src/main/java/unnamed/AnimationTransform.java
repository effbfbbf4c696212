/*
 * Bundles a view, its Animation and a CanvasTransformer that draws it, plus one reusable
 * Transformation that holds the animation's per-frame values.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class AnimationTransform {
    public final Animation animation;
    public final View view;
    public final CanvasTransformer drawer;
    public final Transformation transformation = new Transformation();

    public AnimationTransform(View target, Animation anim, CanvasTransformer transformer) {
        animation = anim;
        view = target;
        drawer = transformer;
    }
}
