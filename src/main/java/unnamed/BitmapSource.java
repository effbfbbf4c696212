package unnamed;

import android.graphics.Bitmap;

/**
 * A source of bitmap data that can be copied, scaled, drawn into a bitmap or
 * encoded as JPEG.
 */
public interface BitmapSource {

    int getWidth();

    int getHeight();

    boolean drawScaledInto(Bitmap target);

    EncodedImage encodeJpeg(int quality);

    boolean scaleAndCopyInto(Bitmap target);

    /**
     * NativeBitmapWrapper returns null when the copy fails; a returned snapshot is the caller's to
     * release.
     */
    Snapshot copyToBitmap();

    Snapshot copyScaled(int width, int height);

    Bitmap.Config getConfig();

    void reset();

}
