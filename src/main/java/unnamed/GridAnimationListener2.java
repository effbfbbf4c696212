package unnamed;

import android.view.View;

/**
 * Listener for the item-in animation: it shows the item view and redraws the grid when the
 * animation starts and ends.
 */
final class GridAnimationListener2 implements MenuHost {

	final EditModeController controller;
	final View view;

	GridAnimationListener2(EditModeController controller1, View view1) {
		controller = controller1;
		view = view1;
	}

	@Override
	public final void onAnimationCancel(Dialog2 dialog) {
	}

	@Override
	public final void onAnimationEnd(Dialog2 dialog) {
		controller.gridView.invalidate();
	}

	@Override
	public final void onAnimationRepeat(Dialog2 dialog) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationStart(Dialog2 dialog) {
		controller.gridView.invalidate();
	}
}
