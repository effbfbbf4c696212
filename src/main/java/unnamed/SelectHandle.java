package unnamed;

import android.view.View;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

/**
 * One of the two drag handles of a text selection popup (OBMLTextSelectionPopupMenu): a child
 * view of the popup drawn with the theme's selection handle, placed at a point on screen. Touches
 * on it go to the popup.
 */
public final class SelectHandle {
    private final OBMLTextSelectionPopupMenu menu;
    public final View view;
    /** The handle's top-left corner on screen. */
    public final int[] location = new int[2];
    /** The height of the selected line the handle hangs below. */
    public int anchorOffset;

    /**
     * isStart tells which end of the selection the handle drags; the popup tells its handles apart
     * by their view ids, so it is not kept here.
     */
    public SelectHandle(OBMLTextSelectionPopupMenu menu, View view, int drawableId, boolean isStart) {
        this.menu = menu;
        this.view = view;
        view.setBackgroundResource(drawableId);
        view.setOnTouchListener(menu);
    }

    /**
     * Places the handle at an end of the selection as the page view gives it: x, the y of the
     * bottom of its line and that line's height, all on screen.
     */
    public static void setPosition(SelectHandle handle, int[] position) {
        handle.location[0] = position[0];
        handle.location[1] = position[1];
        handle.anchorOffset = position[2];
    }

    /** The handle takes the size of its drawable. */
    public final void measure() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }

    /** Lays the handle out at its location, given the popup's top-left corner on screen. */
    public final void updateScreenLocation(int popupX, int popupY) {
        int left = location[0] - popupX;
        int top = location[1] - popupY;
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    /** Shows the handle unless the popup keeps its handles hidden (while the page is zoomed). */
    public final void show() {
        view.setVisibility(OBMLTextSelectionPopupMenu.getSuppressHandles(menu) ? View.INVISIBLE : View.VISIBLE);
    }

    public final void hide() {
        view.setVisibility(View.INVISIBLE);
    }
}
