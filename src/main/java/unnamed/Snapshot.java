package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap shared by reference count: create gives the caller one reference, retain adds one and
 * release drops one, recycling the bitmap when the last is gone.
 */
public final class Snapshot {
    public final Bitmap bitmap;
    private int refCount = 1;

    private Snapshot(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Returns null when the bitmap cannot be made: an empty size, or no memory for it.
     */
    public static Snapshot create(int width, int height, Bitmap.Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return new Snapshot(Bitmap.createBitmap(width, height, config));
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Like create(width, height, config), with every pixel set to color.
     */
    public static Snapshot create(int width, int height, Bitmap.Config config, int color) {
        Snapshot snapshot = create(width, height, config);
        if (snapshot != null) {
            snapshot.bitmap.eraseColor(color);
        }
        return snapshot;
    }

    public void retain() {
        refCount++;
    }

    public void release() {
        if (--refCount == 0) {
            bitmap.recycle();
        }
    }
}
