/*
 * Animation end handler that runs the base listener for the shown view, then resets the drop
 * buttons to DEFAULT mode, makes the hidden view INVISIBLE so it keeps its layout space, and
 * clears the drop buttons' animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.dragndrop.DragAreaDropButtons;

final class DragAreaAnimationListener extends ViewAnimationEndListener {
    final DragAreaHolder owner;
    final DragAreaDropButtons dropButtons;
	final View hiddenView;

	DragAreaAnimationListener(DragAreaHolder holder,
                              View showAnimationTargetView,
                              DragAreaDropButtons dropButtons,
                              View hideAnimationTargetView) {
        super(showAnimationTargetView, true);
		this.owner = holder;
        this.dropButtons = dropButtons;
		this.hiddenView = hideAnimationTargetView;
	}

	@Override
    public final void onAnimationEnd(Animation animation) {
        // super runs first, so the base listener finishes with the shown view before the drop
        // buttons are reset.
        super.onAnimationEnd(animation);
		this.dropButtons.setMode(DropButtonsMode.DEFAULT, null);
		this.hiddenView.setVisibility(View.INVISIBLE);
		this.dropButtons.clearAnimation();
	}
}
