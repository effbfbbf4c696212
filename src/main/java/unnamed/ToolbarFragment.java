package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full screen with a bar on top (back button, title, actions) and a content area below that
 * subclasses fill. close() takes it off the back stack.
 */
public abstract class ToolbarFragment extends Fragment {
    protected final FragmentToolbar toolbar = new FragmentToolbar(this);
    protected final ToolbarOptions options = new ToolbarOptions();
    protected ViewGroup contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(ResourceIds.toolbar_fragment, container, false);
        contentView = (ViewGroup) view.findViewById(IdRes.toolbar_content);
        toolbar.bind((ViewGroup) view.findViewById(IdRes.toolbar_bar), options.enabled);
        return view;
    }

    @Override
    public void onDestroyView() {
        toolbar.unbind();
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
