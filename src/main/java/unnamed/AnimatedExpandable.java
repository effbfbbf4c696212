/*
 * An expandable button whose extra content view is shown and hidden with a scale animation
 * anchored at the top-left corner, or the top-right one in right-to-left layouts. The constructor
 * makes this instance the owner of the button's GuardedClickListener, which forwards in either
 * state. bind creates the content once and wires its listed child ids and the content itself to
 * collapse it. The animating and expanded2 flags are shared with the listener classes, and
 * AnimationEndListener clears animating.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

public final class AnimatedExpandable extends ExpandableButton
{
	public View contentView;
	boolean animating;
	boolean expanded2;
	private final ExpandableContent provider;
	final IdPredicate idFilter;

	private AnimatedExpandable(GuardedClickListener expandable, ExpandableContent content, IdPredicate contentView)
	{
		super(0, expandable);
		this.provider = content;
		this.idFilter = contentView;
		expandable.owner = this;
	}

	static AnimatedExpandable create(ExpandableContent content, IdPredicate idFilter, OnClickListener listener)
	{
		return new AnimatedExpandable(new GuardedClickListener(null, listener, true), content, idFilter);
	}

	final void animateExpanded(boolean expand)
	{
		// Only a change of state starts an animation, so a repeated call with the same value does
		// nothing.
		if (this.expanded2 != expand) {
			this.animating = true;
			this.expanded2 = expand;
			View view = this.contentView;
			int visibility = expand ? View.VISIBLE : View.GONE;
			int type = UiUtils.isRtl(view) ? AnimationConfig.TOP_RIGHT : AnimationConfig.TOP_LEFT;
			Animator animation;
			if (expand)
				animation = ScaleAnimations.createScaleIn(view, type);
			else
				animation = ScaleAnimations.createScaleOut(view, type);
			// On end the listener applies the final visibility and clears animating; when
			// collapsing this is GONE, so the view stays visible while it scales out.
			animation.addListener(new AnimationEndListener(this, view, visibility));
			if (expand)
				view.setVisibility(View.VISIBLE);
			animation.start();
		}
	}

	@Override
	public final void reset()
	{
		// Dropping the content makes the next bind create it anew from the provider.
		this.contentView = null;
		super.reset();
	}

	@Override
	final void bind(View root, LayoutInflater inflater, Paint.FontMetrics metrics)
	{
		super.bind(root, inflater, metrics);
		// Created only on the first bind after construction or reset.
		if (this.contentView == null)
			this.contentView = this.provider.createContent(root, inflater);
		// A single listener shared by all listed ids; with alwaysForward false it acts only while
		// expanded and not animating.
		OnClickListener listener = new GuardedClickListener(this, new ChildClickListener(this), false);
		for (int id : this.provider.getIds())
			this.contentView.findViewById(id).setOnClickListener(listener);
		this.contentView.setOnClickListener(new GuardedClickListener(this, new CollapseClickListener(this), false));
	}

	@Override
	final void applyClickable(boolean b)
	{
		super.applyClickable(b);
		if (this.contentView != null)
			ViewUtils.forEachView(this.contentView, ExpandableButton.selectClickable(b));
	}

	@Override
	public final boolean canCollapse()
	{
		boolean b = false;
		// Returns true only when it started a collapse; false means there was nothing open.
		if (this.expanded2) {
			animateExpanded(false);
			b = true;
		}
		return b;
	}

	public final void toggle()
	{
		animateExpanded(!this.expanded2);
	}
}
