/*
 * Lets callers read a Snapshot's size and config, scale it into another bitmap, copy it into new
 * Snapshots or encode it as JPEG. Each copy method returns a new Snapshot with its own count of
 * one, which the caller must release. Every method but reset reads the snapshot field, and reset
 * sets that field to null, so those methods must be called before reset.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

/**
 * A BitmapSource over a snapshot's bitmap in Java memory; it holds one reference to the snapshot
 * until reset.
 */
final class SnapshotBitmapSource implements BitmapSource {
    private Snapshot snapshot;

    SnapshotBitmapSource(Snapshot snapshot) {
        this.snapshot = snapshot;
        // The source takes its own reference here, so the bitmap is not recycled when the caller
        // releases theirs; reset gives this reference back.
        snapshot.retain();
    }

    @Override
    public final int getWidth() {
        return snapshot.bitmap.getWidth();
    }

    @Override
    public final int getHeight() {
        return snapshot.bitmap.getHeight();
    }

    /** Draws the whole bitmap stretched over the target. */
    @Override
    public final boolean drawScaledInto(Bitmap target) {
        Canvas canvas = new Canvas(target);
        // A null source rect takes the whole bitmap, and FILTER_BITMAP_FLAG smooths the result
        // when the sizes differ.
        canvas.drawBitmap(snapshot.bitmap, null, new Rect(0, 0, target.getWidth(), target.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return true;
    }

    @Override
    public final EncodedImage encodeJpeg(int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Bitmap.compress takes a quality from 0 to 100; a false return becomes null.
        return snapshot.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream) ? new EncodedImage(stream.toByteArray()) : null;
    }

    @Override
    public final boolean scaleAndCopyInto(Bitmap target) {
        return drawScaledInto(target);
    }

    @Override
    public final Snapshot copyToBitmap() {
        // The copy keeps the same size and config and is null when Snapshot.create fails, for
        // example when it runs out of memory.
        Snapshot copy = Snapshot.create(getWidth(), getHeight(), getConfig());
        if (copy != null) {
            new Canvas(copy.bitmap).drawBitmap(snapshot.bitmap, 0, 0, null);
        }
        return copy;
    }

    @Override
    public final Snapshot copyScaled(int width, int height) {
        Snapshot copy = Snapshot.create(width, height, getConfig());
        if (copy != null) {
            drawScaledInto(copy.bitmap);
        }
        return copy;
    }

    @Override
    public final Bitmap.Config getConfig() {
        // Bitmap.getConfig gives null for formats outside the public configs; ARGB_8888 then gives
        // Snapshot.create a usable config.
        Bitmap.Config config = snapshot.bitmap.getConfig();
        return config != null ? config : Bitmap.Config.ARGB_8888;
    }

    @Override
    public final void reset() {
        // The null check makes a second reset do nothing, so the reference is released only once.
        if (snapshot != null) {
            snapshot.release();
            snapshot = null;
        }
    }
}
