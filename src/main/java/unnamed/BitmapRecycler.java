/*
 * Keeps a shared pool of soft references to recyclers. On demand it recycles each bitmap that is
 * still reachable and empties its slot, then reports whether any slot was occupied.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public final class BitmapRecycler {
	private Bitmap bitmap;
	private static final List pool = new ArrayList(3);

	public static boolean recycleAll() {
		boolean recycled = false;
		for (int i = 0; i < pool.size(); i++) {
			if (pool.get(i) != null) {
				recycled = true;
				BitmapRecycler r = (BitmapRecycler) ((SoftReference)pool.get(i)).get();
				if (r != null) {
					r.bitmap.recycle();
				}
				pool.set(i, null);
			}
		}
		return recycled;
	}
}
