package unnamed;

import android.support.v4.app.Fragment;

/**
 * A fragment that works with the browser activity; the activity sets itself here when it shows
 * the fragment.
 */
public abstract class ActivityFragment extends Fragment {
    public BrowserActivity activity;
}
