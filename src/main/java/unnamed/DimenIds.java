package unnamed;

import com.opera.android.mini.R;

/**
 * Resource ids under the names the code uses; each one set from R.
 */
public final class DimenIds {
    public static final int iconSize = R.dimen.category_icon_size;
}
