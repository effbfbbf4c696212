/*
 * Animates a list row's inner view open or shut by moving its bottom margin between zero and minus
 * its height, requesting layout whenever the margin changes. The direction is fixed at
 * construction from the view's visibility. A collapse ends by hiding the view, so the next
 * animation built on it expands.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class ExpandCollapseAnimation extends Animation {
    private boolean expanding = false;
    private final View anchorView;
    private final View animatedView;
    private final int endMargin;
    private final LinearLayout.LayoutParams layoutParams;
    private final ListView listView;
    private final int startMargin;

    public ExpandCollapseAnimation(ListView listView, View anchor, View outer, int duration) {
        this.listView = listView;
        this.anchorView = anchor;
        this.animatedView = outer;
        // A gone view expands; any other view collapses.
        this.expanding = this.animatedView.getVisibility() == View.GONE;
        setDuration(duration);
        // Shown at once so both directions are visible while running.
        this.animatedView.setVisibility(View.VISIBLE);
        this.layoutParams = (LinearLayout.LayoutParams) this.animatedView.getLayoutParams();
        // A view that hasn't been laid out reports a height of 0, so it is measured instead.
        int height = this.animatedView.getHeight();
        if (height == 0) {
            this.animatedView.measure(10000, 10000);
            height = this.animatedView.getMeasuredHeight();
        }
        // For a height of 120, an expansion runs the margin from -120 to 0 and a collapse runs it
        // from 0 to -120.
        this.startMargin = this.expanding ? -height : 0;
        this.endMargin = this.expanding ? 0 : -height;
        // Sets the start margin right away, so the view sits at its starting offset even before
        // the first frame.
        applyMargin(0.0f);
    }

    private void applyMargin(float progress) {
        // At progress 0.5 with margins -120 and 0, this gives -120 + 60 = -60.
        int margin = this.startMargin + ((int) (progress * (this.endMargin - this.startMargin)));
        // Layout is requested only when the margin actually changes.
        if (this.layoutParams.bottomMargin != margin) {
            this.layoutParams.bottomMargin = margin;
            this.animatedView.requestLayout();
            if (this.expanding) {
                // Keep the bottom of the anchor view inside the list while expanding
                int actualScroll = this.anchorView.getBottom() - this.listView.getScrollY();
                int listHeight = this.listView.getHeight();
                int needDelta = actualScroll - listHeight;
                if (needDelta > 0) {
                    this.listView.smoothScrollBy(needDelta, 0);
                }
            }
        }
    }

    /**
     * Stops any running animation and resets the bottom margin to 0, reapplying the layout
     * parameters only if the margin was not already 0.
     */
    public static void clearBottomMargin(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            view.clearAnimation();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams.bottomMargin != 0) {
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        applyMargin(interpolatedTime);
        // Only a finished collapse hides the view.
        if (interpolatedTime == 1.0f && !this.expanding) {
            this.animatedView.setVisibility(View.GONE);
        }
    }
}
