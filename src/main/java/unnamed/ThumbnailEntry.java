package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A tab thumbnail as the thumbnail cache and the tab switcher pass it around: a snapshot, a
 * bitmap source, or encoded JPEG bytes that are decoded when needed. recycle() gives up what the
 * entry holds.
 */
public final class ThumbnailEntry {
    private Snapshot snapshot;
    private BitmapSource bitmap;
    private EncodedImage image;

    private ThumbnailEntry(Snapshot snapshot, BitmapSource bitmap, EncodedImage image) {
        this.snapshot = snapshot;
        this.bitmap = bitmap;
        this.image = image;
    }

    /** Null for a null snapshot; the entry holds its own reference. */
    public static ThumbnailEntry from(Snapshot snapshot) {
        if (snapshot == null) {
            return null;
        }
        snapshot.retain();
        return new ThumbnailEntry(snapshot, new SnapshotBitmapSource(snapshot), null);
    }

    public static ThumbnailEntry create(BitmapSource bitmap) {
        return bitmap != null ? new ThumbnailEntry(null, bitmap, null) : null;
    }

    public static ThumbnailEntry create(EncodedImage image) {
        return image != null ? new ThumbnailEntry(null, null, image) : null;
    }

    /** The snapshot, for entries made from one; decoded for encoded ones. */
    public final Snapshot getSnapshot() {
        if (snapshot == null && image != null) {
            byte[] data = new byte[(int) image.data.size()];
            image.readBytes(data);
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (decoded != null) {
                snapshot = Snapshot.create(decoded.getWidth(), decoded.getHeight(), decoded.getConfig() != null ? decoded.getConfig() : Bitmap.Config.ARGB_8888);
                if (snapshot != null) {
                    new android.graphics.Canvas(snapshot.bitmap).drawBitmap(decoded, 0, 0, null);
                }
                decoded.recycle();
            }
        }
        return snapshot;
    }

    public final BitmapSource getBitmap() {
        if (bitmap == null && getSnapshot() != null) {
            bitmap = new SnapshotBitmapSource(snapshot);
        }
        return bitmap;
    }

    public final Bitmap.Config getConfig() {
        BitmapSource source = getBitmap();
        return source != null ? source.getConfig() : Bitmap.Config.RGB_565;
    }

    public final int width() {
        BitmapSource source = getBitmap();
        return source != null ? source.getWidth() : 0;
    }

    public final int height() {
        BitmapSource source = getBitmap();
        return source != null ? source.getHeight() : 0;
    }

    /** Drops the entry's own snapshot reference; a cached bitmap source stays with the cache. */
    public final void recycle() {
        if (snapshot != null) {
            snapshot.release();
            snapshot = null;
        }
        image = null;
    }
}
