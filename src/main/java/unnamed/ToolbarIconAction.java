/*
 * Builds a toolbar action's view: an ImageView whose width and height both come from one dimension
 * resource, with a fixed view id, a click listener and an optional image. createView reads the
 * stored fields each time it is called, so each call gives a new view with the same settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A square icon button: its side is a dimension resource, its image a drawable or a drawable
 * resource (0 for none), and it gets the given view id.
 */
public final class ToolbarIconAction extends ToolbarAction {
    private final int sizeRes;
    private final Drawable icon;
    private final int iconRes;
    private final View.OnClickListener listener;
    private final int viewId;

    private ToolbarIconAction(int sizeRes, Drawable icon, int iconRes, View.OnClickListener listener,
            int viewId) {
        this.sizeRes = sizeRes;
        this.icon = icon;
        this.iconRes = iconRes;
        this.listener = listener;
        this.viewId = viewId;
    }

    /**
     * The trailing byte is not read; this constructor passes everything else to the private one.
     */
    ToolbarIconAction(int sizeRes, Drawable icon, int iconRes, View.OnClickListener listener,
            int viewId, byte unused) {
        this(sizeRes, icon, iconRes, listener, viewId);
    }

    @Override
    public final View createView(Context context, ViewGroup parent) {
        ImageView view = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        view.setId(viewId);
        // A given drawable takes precedence over iconRes. With neither set, the view shows no
        // image but still gets the click listener.
        if (icon != null) {
            view.setImageDrawable(icon);
        } else if (iconRes != 0) {
            view.setImageResource(iconRes);
        }
        view.setOnClickListener(listener);
        return view;
    }
}
