package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's activities: a support-library FragmentActivity.
 */
public abstract class BaseActivity extends FragmentActivity {
}
