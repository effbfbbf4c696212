package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers by pixel format: sizes, decoding and scaling.
 */
public final class BitmapConfigs {
    private BitmapConfigs() {
    }

    /**
     * Bytes one pixel takes in the format, or 0 when unknown.
     */
    public static int bytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            return 0;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case ARGB_8888:
                return 4;
            default:
                return 0;
        }
    }

    public static int byteCount(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Decodes the file at path in the given format; null when it cannot be decoded.
     */
    public static Bitmap decode(String path, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A copy of source drawn at width x height in the given format, or null when it cannot be made.
     */
    public static Bitmap scale(Bitmap source, int width, int height, Bitmap.Config config) {
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
            if (scaled.getConfig() == config) {
                return scaled;
            }
            Bitmap copy = scaled.copy(config, false);
            if (scaled != source) {
                scaled.recycle();
            }
            return copy;
        } catch (RuntimeException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * A snapshot of what the view draws at its present size (FoldScroller's thumbnails), or null
     * when it has no size or no memory for it.
     */
    public static Snapshot capture(android.view.View view) {
        Snapshot snapshot = Snapshot.create(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (snapshot != null) {
            view.draw(new android.graphics.Canvas(snapshot.bitmap));
        }
        return snapshot;
    }
}
