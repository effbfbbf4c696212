package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Makes the view a list shows when it is empty: a title, a message and an optional icon, added
 * to a parent.
 */
final class EmptyViewBuilder {
    private final int titleRes;
    private final int messageRes;
    private final int iconRes;

    private EmptyViewBuilder(int titleRes, int messageRes, int iconRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.iconRes = iconRes;
    }

    static EmptyViewBuilder create(int titleRes, int messageRes) {
        return new EmptyViewBuilder(titleRes, messageRes, 0);
    }

    static EmptyViewBuilder create(int titleRes, int messageRes, int iconRes) {
        return new EmptyViewBuilder(titleRes, messageRes, iconRes);
    }

    /**
     * Inflates the view into the parent, hidden; returns it.
     */
    View inflate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.empty_view, parent, false);
        ((TextView) view.findViewById(IdRes.empty_title)).setText(titleRes);
        ((TextView) view.findViewById(IdRes.empty_message)).setText(messageRes);
        ImageView icon = (ImageView) view.findViewById(IdRes.empty_icon);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        view.setVisibility(View.GONE);
        parent.addView(view);
        return view;
    }
}
