package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Keeps the private style of a StyledView: its own (private_mode attribute) or, once attached, the
 * one of the styled view it is in.
 */
public final class StyleHelper {
    private final StyledView view;
    private boolean privateStyle;

    public StyleHelper(Context context, StyledView view, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.Private);
        privateStyle = a.getBoolean(StyleableAttrs.Private_private_mode, false);
        a.recycle();
    }

    public boolean isPrivate() {
        return privateStyle;
    }

    /** Takes the style of the enclosing styled view and tells the view of a change. */
    public void onAttachedToWindow() {
        StyledView parent = view.getParentStyledView();
        if (parent != null && parent.getStyleHelper().isPrivate() != privateStyle) {
            privateStyle = parent.getStyleHelper().isPrivate();
            view.onStyleChanged(privateStyle);
        }
    }
}
