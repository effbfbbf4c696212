/*
 * A button-plus-content unit bound to an inflated row. bind stores the root and shows the button
 * with its listener and icon, or hides it when there is no listener. It finds the content group
 * once, lets the inflate listener fill it and pads text views from the font metrics. Views are
 * cached until reset clears them, so the unit can be bound to a new row afterwards. The static
 * factories build either a plain button or an AnimatedExpandable that the button toggles, and bind
 * reapplies the expanded state.
 */
package unnamed;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.PrivateStateButton;

public class ExpandableButton
{
	private static final ClickableSetter CLICKABLE = new ClickableSetter(true);
	private static final ClickableSetter NOT_CLICKABLE = new ClickableSetter(false);

	private final int iconResId;
	protected final OnClickListener clickListener;
	OnInflateListener inflateListener;
	private View root;
	public ViewGroup content;
	private PrivateStateButton button;
	private boolean expanded;

	ExpandableButton(int iconResId, OnClickListener clickListener)
	{
		this.iconResId = iconResId;
		this.clickListener = clickListener;
	}

	static ExpandableButton create(int iconResId, OnClickListener clickListener)
	{
		return new ExpandableButton(iconResId, clickListener);
	}

	static AnimatedExpandable create(ExpandableContent content, IdPredicate idFilter)
	{
		// The listener needs the instance it toggles, which exists only after create returns, so
		// owner is set afterwards.
		ToggleClickListener clickListener = new ToggleClickListener();
		AnimatedExpandable owner = AnimatedExpandable.create(content, idFilter, clickListener);
		clickListener.owner = owner;
		return owner;
	}

	/**
	 * Unlike create, button clicks reach the caller's listener instead of a toggle, still dropped
	 * while an animation runs.
	 */
	static AnimatedExpandable createWith(ExpandableContent content, IdPredicate idFilter, OnClickListener clickListener)
	{
		return AnimatedExpandable.create(content, idFilter, clickListener);
	}

	static ClickableSetter selectClickable(boolean b)
	{
		// Returns one of two shared visitors, so no allocation per call.
		return b ? CLICKABLE : NOT_CLICKABLE;
	}

	public void reset()
	{
		this.root = null;
		this.content = null;
		this.button = null;
	}

	void bind(View view, LayoutInflater inflater, Paint.FontMetrics metrics)
	{
		this.root = view;
		ImageView button = getButton();
		if (this.clickListener != null) {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(this.clickListener);
			// An icon id of 0 or less leaves the button's drawable as it is; AnimatedExpandable
			// passes 0.
			if (this.iconResId > 0) {
				button.setImageDrawable(DrawableLoader.load(this.root.getContext(), this.iconResId));
			}
		} else {
			button.setVisibility(View.GONE);
		}
		// Because content is cached, the inflate listener and the text padding run only on the
		// first bind after construction or reset.
		if (this.content == null) {
			this.content = (ViewGroup)this.root.findViewById(IdRes.content);
			if (inflateListener != null)
				inflateListener.onInflate(this.content, inflater);
			if (metrics != null) {
				// Ascent is negative above the baseline, so for ascent -20 and descent 5 this
				// gives 20 - 5 = 15, the height each TextView is padded up to.
				int i = (int)(-metrics.ascent - metrics.descent);
				ViewUtils.forEachViewOfType(this.content, TextView.class, new TextPaddingAdjuster(this, i));
			}
		}
		setExpanded(this.expanded);
	}

	final void setExpanded(boolean b)
	{
		this.expanded = b;
		if (this.button != null)
			this.button.setActive(this.expanded);
	}

	public final ImageView getButton()
	{
		// Requires bind to have set root first.
		if (button == null)
			button = (PrivateStateButton)root.findViewById(IdRes.button);
		return button;
	}

	void applyClickable(boolean b)
	{
		ClickableSetter visitor = selectClickable(b);
		if (content != null)
			ViewUtils.forEachView(content, visitor);
		if (button != null)
			ViewUtils.forEachView(button, visitor);
	}

	public boolean canCollapse()
	{
		// A plain button has nothing to collapse; AnimatedExpandable overrides this.
		return false;
	}
}
