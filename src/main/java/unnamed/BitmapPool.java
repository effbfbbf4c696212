package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmaps kept for reuse by the feed renderer, oldest first, at most maxSize of them.
 */
final class BitmapPool {
    final List bitmaps = new ArrayList();
    final int maxSize = 4;

    /** Recycles and drops every bitmap. */
    void clear() {
        for (Object bitmap : bitmaps) {
            ((Bitmap) bitmap).recycle();
        }
        bitmaps.clear();
    }
}
