package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment shown in a titled frame: a title bar whose title closes the fragment, above a
 * content area that subclasses fill after calling onCreateView. When the fragment is done it
 * tells its callback, or, without one, leaves the back stack.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private final ListItemBuilder frame;
    /** The title item of the frame. */
    protected final CustomActionBarItem actionBar;
    /** The content area of the frame; set by onCreateView. */
    protected ViewGroup contentContainer;
    /** Told when the fragment is done, in place of leaving the back stack. */
    public FragmentCallback callback;

    protected BaseFragment(int titleId) {
        this(Res.titled_frame, titleId);
    }

    protected BaseFragment(int layoutId, int titleId) {
        this(layoutId, titleId, true);
    }

    /**
     * @param layoutId   the frame layout, with the title item and a content area (Ids.content)
     * @param titleId    the title
     * @param titleClick whether tapping the title closes the fragment
     */
    protected BaseFragment(int layoutId, int titleId, boolean titleClick) {
        frame = ListItemBuilder.forLayout(layoutId).withClickListener(titleId, this, titleClick);
        actionBar = frame.listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = frame.inflate(inflater, container);
        contentContainer = (ViewGroup) view.findViewById(Ids.content);
        return view;
    }

    @Override
    public void onDestroyView() {
        frame.release();
        contentContainer = null;
        super.onDestroyView();
    }

    /** A tap on the title closes the fragment; subclasses pass on the clicks they do not handle. */
    @Override
    public void onClick(View view) {
        dismiss();
    }

    /** Ends the fragment: tells the callback, or else takes the fragment off the back stack. */
    public void dismiss() {
        if (callback != null) {
            callback.onFinished();
            return;
        }
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
    }
}
