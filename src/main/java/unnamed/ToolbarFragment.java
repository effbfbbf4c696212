package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full screen with a bar on top (back button, title, actions) and a content area below that
 * subclasses fill. While its view exists it takes the back key from the activity, as the bar's
 * back button does. close() takes it off the back stack.
 */
public abstract class ToolbarFragment extends Fragment {
    protected final FragmentToolbar toolbar = new FragmentToolbar(this);
    protected final ToolbarOptions options = new ToolbarOptions();
    protected ViewGroup contentView;
    private DialogHostListener host;
    private final BackHandler backKey = new BackHandler() {
        @Override
        public void onBackPressed() {
            onNavigateBack(true);
        }

        @Override
        public void onMenuPressed() {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(ResourceIds.toolbar_fragment, container, false);
        contentView = (ViewGroup) view.findViewById(IdRes.toolbar_content);
        toolbar.bind((ViewGroup) view.findViewById(IdRes.toolbar_bar), options.enabled);
        if (getActivity() instanceof DialogHostListener) {
            host = (DialogHostListener) getActivity();
            host.attach(backKey);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        toolbar.unbind();
        if (host != null) {
            host.detach(backKey);
            host = null;
        }
        contentView = null;
        super.onDestroyView();
    }

    /**
     * The back button was tapped (false) or the back key pressed (true).
     */
    protected void onNavigateBack(boolean fromKey) {
        close();
    }

    public void close() {
        if (isAdded()) {
            getFragmentManager().popBackStack();
        }
    }
}
