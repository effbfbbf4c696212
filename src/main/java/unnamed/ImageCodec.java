/*
 * Static entry points that forward to one shared instance for converting between Bitmaps, encoded
 * images and raw bytes.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class ImageCodec {

    /**
     * Must be set before any transform call; while it is null, each call throws
     * NullPointerException.
     */
    static ImageCodec instance;

    public static BitmapSource transform(Bitmap image) {
        return instance.doTransform(image);
    }

    public static BitmapSource transform(EncodedImage image) {
        return instance.doTransform(image);
    }

    public static EncodedImage transform(byte[] image) {
        return instance.doTransform(image);
    }

    protected abstract BitmapSource doTransform(EncodedImage image);

    protected abstract BitmapSource doTransform(Bitmap image);

    protected abstract EncodedImage doTransform(byte[] image);
}
