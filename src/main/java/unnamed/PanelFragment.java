package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen with a title bar and back button (a ToolbarFragment) whose content area subclasses
 * fill. An optional frame layout goes into the content area; its IdRes.panel_content view then
 * holds the content. Subclasses hear when the screen is shown or hidden.
 */
public abstract class PanelFragment extends ToolbarFragment implements View.OnClickListener {
    private final int layoutRes;
    private final int titleRes;
    protected View root;
    protected ViewGroup content;

    protected PanelFragment(int titleRes) {
        this(0, titleRes);
    }

    protected PanelFragment(int layoutRes, int titleRes) {
        this.layoutRes = layoutRes;
        this.titleRes = titleRes;
        options.enabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = super.onCreateView(inflater, container, savedInstanceState);
        toolbar.setTitle(getString(titleRes));
        content = contentView;
        if (layoutRes != 0) {
            View frame = inflater.inflate(layoutRes, contentView, true);
            content = (ViewGroup) frame.findViewById(IdRes.panel_content);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        root = null;
        content = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    /**
     * The screen was shown or hidden; when shown it takes the focus, so that keys reach it.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible && root != null) {
            root.requestFocus();
        }
    }

    /**
     * Clicks on views of the content that a subclass does not handle.
     */
    @Override
    public void onClick(View view) {
    }
}
