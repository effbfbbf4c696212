/*
 * A cache entry holding a decoded bitmap for an ImageCacheKey. Its state starts as PENDING, and
 * its listeners hear once when the state becomes RELEASED.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashSet;
import java.util.Set;

public final class BitmapResource implements Cacheable {
    public Bitmap bitmap;
    public final ImageCacheKey key;
    public final Set<ReleaseListener> listeners = new HashSet();
    public int state;

    public BitmapResource(ImageCacheKey key) {
        this.key = key;
        state = ResourceState.PENDING;
    }

    /**
     * Synchronized on the class, so decodes through this method run one at a time across all
     * threads.
     */
    public static synchronized Bitmap decodeBitmap(Resources res, int bitmap, BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(res, bitmap, options);
    }

    @Override
    public final int getSize() {
        // Multiplication binds before the shift, so this is height times depth times 4. A key with
        // height 100 and depth 3 reports 1200.
        return ImageCacheKey.getHeight(key) * ImageCacheKey.getDepth(key) << 2;
    }

    @Override
    public final boolean isRecyclable() {
        return false;
    }

    public final void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Listeners fire only on a change into RELEASED and are then cleared, so each hears at
        // most once. A repeated RELEASED is stopped by the early return.
        if (this.state == ResourceState.RELEASED) {
            for (ReleaseListener listener : listeners) {
                listener.onReleased(key);
            }
            listeners.clear();
        }
    }

    public final void addListener(ReleaseListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(ReleaseListener listener) {
        listeners.remove(listener);
    }
}
