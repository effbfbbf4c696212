package unnamed;

import android.view.View;

/**
 * Applies the final visibility after the animation and re-enables guarded clicks.
 */
final class AnimationEndListener extends AnimationListenerAdapter
{
	final AnimatedExpandable owner;
	final View view;
	final int visibility;

	AnimationEndListener(AnimatedExpandable owner, View view, int visibility)
	{
		this.owner = owner;
		this.view = view;
		this.visibility = visibility;
	}

	@Override
	public final void onAnimationEnd(Dialog2 animation)
	{
		if (this.view != null)
			this.view.setVisibility(this.visibility);
		this.owner.animating = false;
	}
}
