/*
 * Holds the fade-in and fade-out animations that CustomActionBarItem.animateSwap starts together,
 * so a later swap can cancel both.
 */
package unnamed;

import android.view.animation.Animation;

final class AnimationPair {
	public final Animation fadeIn;
	public final Animation fadeOut;

	private AnimationPair(Animation fadeIn, Animation fadeOut) {
		this.fadeIn = fadeIn;
		this.fadeOut = fadeOut;
	}

	AnimationPair(Animation fadeIn, Animation fadeOut, byte marker) {
		this(fadeIn, fadeOut);
	}
}
