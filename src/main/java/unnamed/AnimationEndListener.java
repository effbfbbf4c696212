/*
 * Animation end callback for AnimatedExpandable: it gives the content view its target visibility,
 * if there is a view, then clears the owner's animating flag so guarded clicks pass again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AnimationEndListener extends AnimatorListenerAdapter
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
	public final void onAnimationEnd(Animator animation)
	{
		if (this.view != null)
			this.view.setVisibility(this.visibility);
		this.owner.animating = false;
	}
}
