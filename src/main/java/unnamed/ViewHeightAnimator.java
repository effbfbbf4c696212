/*
 * Sets a view's layout height to each int it receives and passes the params back to the view, so
 * the view lays out again.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public class ViewHeightAnimator extends IntValueListener {
    private final View view;

    public ViewHeightAnimator(View target) {
        view = target;
    }

    @Override
    public void onValue(Animator animator, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
