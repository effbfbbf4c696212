package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Opened by the menu's exit action: it asks the browser activity to confirm the exit (or to exit
 * at once when there is nothing to lose) and leaves the back stack again.
 */
public final class MiniFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BrowserActivity) {
            BrowserActivity.confirmExit((BrowserActivity) getActivity());
        }
        getFragmentManager().popBackStack();
    }
}
