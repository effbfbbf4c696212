/*
 * Keeps toolbar state for a ToolbarFragment and writes it into a ViewGroup when bind is called.
 * unbind drops the views but keeps the title and actions for the next bind. setTitle updates the
 * stored value and, when the bar is bound, the shown text too.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The bar at the top of a ToolbarFragment: a back button, a title and the actions. Title and
 * actions may be set before the bar's views exist; they are applied when it is bound.
 */
public final class FragmentToolbar {
    private final ToolbarFragment fragment;
    private ToolbarActionProvider actions;
    private CharSequence title;
    /**
     * This is null until bind and after unbind.
     */
    private ViewGroup bar;

    FragmentToolbar(ToolbarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The provider takes effect only at the next bind; actions already shown stay as they are.
     */
    public void setActions(ToolbarActionProvider provider) {
        this.actions = provider;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (bar != null) {
            ((TextView) bar.findViewById(IdRes.toolbar_title)).setText(title);
        }
    }

    public View findView(int id) {
        // While unbound, bar is null and this throws NullPointerException.
        return bar.findViewById(id);
    }

    void bind(ViewGroup bar, boolean backEnabled) {
        this.bar = bar;
        View back = bar.findViewById(IdRes.toolbar_back);
        back.setVisibility(backEnabled ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.onNavigateBack(false);
            }
        });
        ((TextView) bar.findViewById(IdRes.toolbar_title)).setText(title);
        ViewGroup actionGroup = (ViewGroup) bar.findViewById(IdRes.toolbar_actions);
        // The group is emptied first, so binding the same bar again does not add the actions
        // twice.
        actionGroup.removeAllViews();
        if (actions != null) {
            Context context = bar.getContext();
            // createActions is called again on every bind, so each action makes a fresh view each
            // time.
            List list = actions.createActions(context);
            for (Object action : list) {
                actionGroup.addView(((ToolbarAction) action).createView(context, actionGroup));
            }
        }
    }

    void unbind() {
        bar = null;
    }
}
