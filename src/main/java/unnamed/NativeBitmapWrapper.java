/*
 * Adapts a NativeBitmap to BitmapSource: size and reset go straight to the native object, while
 * copies, scaled copies, JPEG encoding and aspect-cropping draws go through Snapshot bitmaps built
 * with the matching Bitmap.Config. Every method that makes a Snapshot releases it on failure.
 * encodeJpeg and drawScaledInto also release theirs before returning, so only copyToBitmap and
 * copyScaled hand a Snapshot to the caller, who then owns it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.opera.android.op.NativeBitmap;

import java.io.ByteArrayOutputStream;

/**
 * A BitmapSource backed by a NativeBitmap.
 */
final class NativeBitmapWrapper implements BitmapSource {

    private final NativeBitmap nativeBitmap;

    private NativeBitmapWrapper(NativeBitmap nativeBitmap) {
        this.nativeBitmap = nativeBitmap;
    }

    /**
     * Returns null instead of a wrapper when NativeBitmap.Create yields nothing, so callers must
     * check the result.
     */
    public static NativeBitmapWrapper create(Bitmap bitmap) {
        NativeBitmap nativeBitmap = NativeBitmap.Create(bitmap);
        return (nativeBitmap != null) ? new NativeBitmapWrapper(nativeBitmap) : null;
    }

    @Override
    public final boolean scaleAndCopyInto(Bitmap target) {
        return nativeBitmap.ScaleAndCopy(target);
    }

    @Override
    public final Bitmap.Config getConfig() {
        // Maps the native pixel format to the matching Bitmap.Config; any other format gives null,
        // which the copy methods pass on to Snapshot.create.
        switch (nativeBitmap.format()) {
            case ANDROID_BITMAP_FORMAT_RGBA_8888:
                return Bitmap.Config.ARGB_8888;
            case ANDROID_BITMAP_FORMAT_RGB_565:
                return Bitmap.Config.RGB_565;
            case ANDROID_BITMAP_FORMAT_RGBA_4444:
                return Bitmap.Config.ARGB_4444;
            case ANDROID_BITMAP_FORMAT_A_8:
                return Bitmap.Config.ALPHA_8;
            default:
                return null;
        }
    }

    @Override
    public final int getHeight() {
        return nativeBitmap.height();
    }

    @Override
    public final Snapshot copyToBitmap() {
        Snapshot snapshot =  Snapshot.create(
                nativeBitmap.width(), nativeBitmap.height(), getConfig());
        // On a failed native copy the new snapshot is released at once and null is returned, so
        // the caller owns nothing.
        if (!nativeBitmap.Copy(snapshot.bitmap)) {
            snapshot.release();
            snapshot = null;
        }
        return snapshot;
    }

    @Override
    public final Snapshot copyScaled(int width, int height) {
        Snapshot snapshot =  Snapshot.create(width, height, getConfig());
        // Same failure handling as copyToBitmap, with NativeBitmap.ScaleAndCopy filling the
        // requested size.
        if (!scaleAndCopyInto(snapshot.bitmap)) {
            snapshot.release();
            snapshot = null;
        }
        return snapshot;
    }

    @Override
    public final void reset() {
        nativeBitmap.Reset();
    }

    @Override
    public final int getWidth() {
        return nativeBitmap.width();
    }

    @Override
    public final EncodedImage encodeJpeg(int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Snapshot snapshot = copyToBitmap();
        // A failed copy returns null before any compression is attempted.
        if (snapshot == null) {
            return null;
        }
        // Null also results when compress reports failure; on both paths the snapshot is released
        // before returning.
        EncodedImage image = snapshot.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream) ?
                new EncodedImage(stream.toByteArray()) : null;
        snapshot.release();
        return image;
    }

    @Override
    public final boolean drawScaledInto(Bitmap target) {
        // Works on a Java copy, released at the end. Returns false if the copy fails, else true.
        Snapshot source = copyToBitmap();
        if (source == null) {
            return false;
        }
        Bitmap sourceBitmap = source.bitmap;

        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();
        int targetWidth = target.getWidth();
        int targetHeight = target.getHeight();

        Canvas canvas = new Canvas();
        Paint paint = new Paint();
        Rect destinationRect = new Rect(0, 0, targetWidth, targetHeight);
        canvas.setBitmap(target);
        // Equal sizes draw the whole source one to one with a default Paint.
        if (sourceWidth == targetWidth && sourceHeight == targetHeight) {
            canvas.drawBitmap(sourceBitmap, null, destinationRect, paint);
        } else {
            boolean sourceWide = sourceWidth > sourceHeight;
            boolean targetWide = targetWidth > targetHeight;
            // Filtering, dithering and anti-aliasing are off, so scaling picks source pixels
            // directly instead of blending them.
            paint.setAntiAlias(false);
            paint.setDither(false);
            paint.setFilterBitmap(false);
            // Cross-multiplying compares aspect ratios without division or rounding: 400x300
            // against 200x150 gives 60000 on both sides.
            if (sourceWidth * targetHeight == sourceHeight * targetWidth &&
                    sourceWide == targetWide) {
                /* The simple case of identical aspect ratios and orientations */
                canvas.drawBitmap(sourceBitmap, null, destinationRect, paint);
            } else if (targetWide) {
                // A wide target keeps the full source width and takes the matching height from the
                // top: a 400x300 source into 200x100 gives 400*100/200 = 200, so the top 400x200
                // strip is drawn.
                int height = (sourceWidth * targetHeight) / targetWidth;
                if (height <= sourceHeight) {
                    Rect sourceRect = new Rect(0, 0, sourceWidth, height);
                    canvas.drawBitmap(sourceBitmap, sourceRect, destinationRect, paint);
                } else {
                    // When that height exceeds the source, the full height is kept and a left
                    // strip is used: 400x100 into 200x100 needs height 200, so width becomes
                    // 100*200/100 = 200 and the 200x100 strip is drawn.
                    int width = (sourceHeight * targetWidth) / targetHeight;
                    Rect sourceRect = new Rect(0, 0, width, sourceHeight);
                    canvas.drawBitmap(sourceBitmap, sourceRect, destinationRect, paint);
                }
            } else {
                // Tall or square targets mirror this: 300x400 into 100x200 gives width 400*100/200
                // = 200, so the left 200x400 strip is drawn.
                int width = (sourceHeight * targetWidth) / targetHeight;
                if (width <= sourceWidth) {
                    Rect sourceRect = new Rect(0, 0, width, sourceHeight);
                    canvas.drawBitmap(sourceBitmap, sourceRect, destinationRect, paint);
                } else {
                    // Example: 100x400 into 100x200 needs width 200 > 100, so height becomes
                    // 100*200/100 = 200 and the top 100x200 strip is drawn.
                    int height = (sourceWidth * targetHeight) / targetWidth;
                    Rect sourceRect = new Rect(0, 0, sourceWidth, height);
                    canvas.drawBitmap(sourceBitmap, sourceRect, destinationRect, paint);
                }
            }
        }
        // Only the temporary copy is released; the target stays with the caller, and true is
        // returned whichever branch drew.
        source.release();
        return true;
    }

}
