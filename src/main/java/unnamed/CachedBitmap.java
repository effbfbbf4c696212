/*
 * Loads icon bitmaps through the shared MemoryCache, decoding the file and scaling it to a square
 * icon on a miss.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Memory cache entry whose size is the bitmap's byte count. Its bitmap is never recycled by the
 * cache.
 */
final class CachedBitmap implements Cacheable {
    final Bitmap bitmap;

    CachedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final int getSize() {
        return BitmapConfigs.byteCount(this.bitmap);
    }

    public static Bitmap loadCached(Resources res, String targetName, boolean selected, boolean highlight, String dataPath) {
        Bitmap icon;
        // The key holds the name and the two flags but not dataPath, so a later call with the same
        // name and flags gets the first bitmap cached even if the path differs.
        BitmapCacheKey key = new BitmapCacheKey(targetName, selected, highlight);
        CachedBitmap cached = (CachedBitmap) MemoryCache.getInstance().get(key);
        if (cached != null) {
            icon = cached.bitmap;
        } else {
            Bitmap rawBitmap = BitmapFactory.decodeFile(dataPath);
            // A file that does not decode returns null and caches nothing, so the next call tries
            // again.
            if (rawBitmap == null) {
                icon = null;
            } else {
                int dimension = (int) res.getDimension(DimenIds.iconSize);
                Bitmap targetBitmap = BitmapConfigs.scale(rawBitmap, dimension, dimension, Bitmap.Config.ARGB_8888);
                // If scaling gives no result, the unscaled bitmap is cached instead.
                Bitmap bitmap = targetBitmap == null ? rawBitmap : targetBitmap;
                CachedBitmap newCacheEntry = new CachedBitmap(bitmap);
                MemoryCache.getInstance().put(key, newCacheEntry);
                icon = bitmap;
            }
        }
        return icon;
    }

    public final boolean isRecyclable() {
        return false;
    }
}
