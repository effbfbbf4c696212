/*
 * Finishes the first half of an upgrade-screen text swap. When the fade-out ends it sets the new
 * text and measures it. If the height changed, it slides the view's top margin back to zero before
 * running the fade-in step; otherwise the fade-in runs at once.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

final class TextMeasureListener extends AnimatorListenerAdapter {

    final UpgradeFragment fragment;
    final TextView view;
    final String text;
    final int height;
    final int duration;
    final Runnable next;
    final ViewPropertyAnimator animation;

    TextMeasureListener(UpgradeFragment fragment, ViewPropertyAnimator animation, TextView view,
                               String text, int height, int duration, Runnable next) {
        this.fragment = fragment;
        this.animation = animation;
        this.view = view;
        this.text = text;
        this.height = height;
        this.duration = duration;
        this.next = next;
    }

    @Override
    public final void onAnimationEnd(Animator finishedAnimation) {
        // The view's ViewPropertyAnimator is shared, so this listener is removed to keep it from
        // firing again on the next fade of the same view.
        animation.setListener(null);
        view.setText(text);
        View parent = fragment.getView();
        // Measuring at exactly the fragment root's width with unbounded height gives the height
        // the new text needs at that width.
        final int exactWidth = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
                View.MeasureSpec.EXACTLY);
        final int unspecifiedHeight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(exactWidth, unspecifiedHeight);
        int measuredHeight = view.getMeasuredHeight();
        // Example: an old height of 60 and a new height of 90 run the margin from -30 to 0 over
        // four fade durations, then AnimatorEndListener runs next to fade the text in.
        if (measuredHeight != height) {
            // Slide the margin from the height difference back to zero
            ValueAnimator animator = ValueAnimator.ofInt(new int[] {
                    height - measuredHeight, 0 });
            animator.setDuration(duration * 4);
            animator.addUpdateListener(new MarginUpdateListener(fragment, view));
            animator.addListener(new AnimatorEndListener(fragment, next));
            animator.start();
        } else {
            next.run();
        }
    }

}
