/*
 * Positions a top toolbar container so its bottom edge sits at a target offset, either directly
 * through applyOffset or once before the next draw. The applied flag records that applyOffset has
 * run, so onPreDraw only applies targetOffset when nothing else has.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.opera.android.bar.TopToolbarContainer;

// Pre-draw listener that moves the toolbar container to its target offset
public final class ToolbarOffsetListener implements ViewTreeObserver.OnPreDrawListener {
    public final TopToolbarContainer container;
    public int targetOffset;
    public boolean applied;

    private ToolbarOffsetListener(TopToolbarContainer container) {
        this.container = container;
    }

    public ToolbarOffsetListener(TopToolbarContainer container, byte unused) {
        this(container);
    }

    public final void applyOffset(int newOffset) {
        int oldOffset = container.getTop();
        int toolbarHeight = container.toolbarHeight;

        applied = true;

        // The current offset is the bottom edge. For example, top -40 with height 100 gives 60,
        // and a new offset of 100 then moves the view down by 40.
        oldOffset += toolbarHeight;
        targetOffset = newOffset;
        if (newOffset != oldOffset) {
            TopToolbarContainer toolbar = container;
            boolean isShown = (toolbar.getVisibility() == View.VISIBLE);
            toolbar.offsetTopAndBottom(newOffset - oldOffset);
            // Any positive offset counts as shown, and a hidden container that becomes visible
            // also requests a layout.
            boolean shouldBeShown = targetOffset > 0;
            if (isShown != shouldBeShown) {
                toolbar.setVisibility(shouldBeShown ? View.VISIBLE : View.INVISIBLE);
                if (shouldBeShown) {
                    toolbar.requestLayout();
                }
            }
            ((View) toolbar.getParent()).invalidate();
            container.setContentVisibility(targetOffset <= 0? View.GONE : View.INVISIBLE);
        }
    }

    @Override
    public final boolean onPreDraw() {
        ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
        // Unregisters the helper's listener only while the observer is alive, and returns true so
        // drawing proceeds.
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(TopToolbarContainer.getHelper(container));
        }
        if (!applied) {
            applyOffset(targetOffset);
        }
        return true;
    }
}
