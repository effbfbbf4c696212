/*
 * Wraps an Android Context so LzmaDecompressTask can open the app's assets through it.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
