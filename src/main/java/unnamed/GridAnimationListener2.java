/*
 * Redraws the grid when the item animation starts and ends, so the highlight is repainted.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

final class GridAnimationListener2 implements Animator.AnimatorListener {

	final EditModeController controller;
	final View view;

	GridAnimationListener2(EditModeController controller1, View view1) {
		controller = controller1;
		view = view1;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		controller.gridView.invalidate();
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		// The view is made visible on each repeat, not on start.
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		controller.gridView.invalidate();
	}
}
