package unnamed;

import com.opera.android.mini.R;

/**
 * Resource ids under the names the code uses; each one set from R.
 */
public final class ViewIds {
    public static final int continueButton = R.id.continue_button;
}
