package unnamed;

import com.opera.android.mini.R;

/**
 * Resource ids under the names the code uses; each one set from R.
 */
public final class AppResources {
    public static final int dragAnimationDuration = R.integer.drag_animation_duration;
}
