package unnamed;

import com.opera.android.mini.R;

/**
 * Dimensions and other resource ids under the names the code uses, set from R, with the checks
 * that go with them.
 */
public final class Dimens {
}
