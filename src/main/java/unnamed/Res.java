package unnamed;

import com.opera.android.mini.R;

/**
 * Resource ids under the names the code uses; each one set from R.
 */
public final class Res {
    public static final int folder_item = R.layout.folder_item;
}
