/*
 * Callback that draws onto a canvas using an animation's current transformation.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.animation.Transformation;

public interface CanvasTransformer {
    void draw(Canvas canvas, Transformation transformation);
}
