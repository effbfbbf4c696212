/*
 * Plays the highlight animations on a grid item and tracks whether edit highlighting is on. A
 * highlight always plays the in-animations and sets the flag. An unhighlight plays the
 * out-animations only while the flag is set, so repeated unhighlights do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

public final class EditModeController implements HighlightCallback {
	/**
	 * True from a highlight until the next unhighlight. isHighlighted reports it, and it gates the
	 * out-animations.
	 */
	private boolean editing;
	final FavoriteGridView gridView;

	private EditModeController(FavoriteGridView gridView1) {
		gridView = gridView1;
		editing = false;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates.
	 */
	public EditModeController(FavoriteGridView gridView1, byte byte0) {
		this(gridView1);
	}

	@Override
	public final boolean isHighlighted() {
		return editing;
	}

	@Override
	public final void onHighlightChanged(View view, boolean highlighted, boolean animate) {
		if (highlighted) {
			editing = true;
			Animator highlightAnim = AnimatorInflater.loadAnimator(gridView.getContext(),
					UiUtils.ANIM_HIGHLIGHT_IN);
			highlightAnim.setTarget(view.findViewById(ViewIds.HIGHLIGHT_BACKGROUND));
			highlightAnim.start();
			Animator itemAnim = AnimatorInflater.loadAnimator(gridView.getContext(),
					UiUtils.ANIM_ITEM_IN);
			View itemView = view.findViewById(ViewIds.HIGHLIGHT_ITEM);
			itemAnim.setTarget(itemView);
			itemAnim.addListener(new GridAnimationListener2(this, itemView));
			itemAnim.start();
		} else if (editing) {
			editing = false;
			Animator highlightAnim = AnimatorInflater.loadAnimator(gridView.getContext(),
					UiUtils.ANIM_HIGHLIGHT_OUT);
			highlightAnim.setTarget(view.findViewById(ViewIds.HIGHLIGHT_BACKGROUND));
			highlightAnim.start();
			// Calling end right after start jumps the animation to its final values, so a
			// non-animated unhighlight looks instant.
			if (!animate) {
				highlightAnim.end();
			}
			Animator itemAnim = AnimatorInflater.loadAnimator(gridView.getContext(),
					UiUtils.ANIM_ITEM_OUT);
			itemAnim.setTarget(view.findViewById(ViewIds.HIGHLIGHT_ITEM));
			itemAnim.start();
			if (!animate) {
				itemAnim.end();
			}
		}
	}
}
