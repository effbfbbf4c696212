/*
 * Binds one row of a custom action bar, either a text item or an icon item depending on its view
 * id, to views found after inflation. onInflate must run first: it locates rootView, resets the
 * cached container, icon and check lookups, and applies the title, icon, check and click wiring.
 * It then binds the optional ExpandableButton action and inflates the chained subItem from the
 * same parent. refreshState pushes the pressed flag to the container, title and action, and
 * animateSwap cross-fades two items' root views. Setters that touch views fail with a
 * NullPointerException before the first onInflate, because rootView is still null.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.opera.android.custom_views.PrivateLinearLayout;
import com.opera.android.custom_views.PrivateStateButton;
import com.opera.android.custom_views.StylingTextView;

public class CustomActionBarItem {
	private static final String TAG = CustomActionBarItem.class.getSimpleName();

	private final int titleResId;
	private final View.OnClickListener clickListener;
	private final int viewId;
	private final boolean clickEnabled;

	View rootView;
	boolean pressed;
	public boolean selected;

	public int iconResId = -1;
	public boolean showCheck = true;
	public ExpandableButton action;
	public CustomActionBarItem subItem;
	public boolean enabled;

	private OnInflateListener inflateListener;
    private Resources resources;
    private PrivateLinearLayout container;
	private PrivateStateButton iconButton;
	private PrivateStateButton checkButton;
	private AnimationPair animators;
	private int animDuration;

	private CustomActionBarItem(int titleResId, View.OnClickListener clickListener, boolean clickEnabled, int viewId) {
		this.titleResId = titleResId;
		this.clickListener = clickListener;
		this.clickEnabled = clickEnabled;
		this.viewId = viewId;
	}

	public static CustomActionBarItem createTextItem(int titleResId, View.OnClickListener clickListener, boolean clickEnabled) {
		return new CustomActionBarItem(titleResId, clickListener, clickEnabled, IdRes.textItem);
	}

	public static CustomActionBarItem createIconItem(View.OnClickListener clickListener) {
		return new CustomActionBarItem(0, clickListener, true, IdRes.iconItem);
	}

	private boolean isIconItem() {
		return viewId == IdRes.iconItem;
	}

	/**
	 * The lookup is cached until the next onInflate.
	 */
	private PrivateLinearLayout getContainer() {
		if (container == null)
			container = (PrivateLinearLayout) rootView.findViewById(IdRes.itemContainer);
		return container;
	}

	private StylingTextView getTitleView() {
		return (StylingTextView) getContainer().findViewById(IdRes.itemTitle);
	}

	private ImageView getIconView() {
		if (iconButton == null)
			iconButton = (PrivateStateButton) rootView.findViewById(IdRes.itemIcon);
		return iconButton;
	}

	/**
	 * Creates a placeholder action when none exists, so the item's action keeps the listener;
	 * setActionBinding later copies the same listener to its new button.
	 */
	public final CustomActionBarItem setCallback(OnInflateListener callback) {
		inflateListener = callback;
		if (action == null)
			action = ExpandableButton.create(0, null);
		action.inflateListener = callback;
		return this;
	}

	/**
	 * Replaces any earlier action, including one made by setCallback, and copies over the current
	 * inflate listener.
	 */
	public final CustomActionBarItem setActionBinding(ExpandableContent contentProvider, IdPredicate clickHandler) {
		ExpandableButton button = ExpandableButton.create(contentProvider, clickHandler);
		button.inflateListener = inflateListener;
		this.action = button;
		return this;
	}

	/**
	 * Puts the item after this one in the same bar; it is inflated along with this one.
	 */
	public final CustomActionBarItem addItem(CustomActionBarItem item) {
		this.subItem = item;
		return item;
	}

	public final View findViewById(int id) {
		return rootView.findViewById(id);
	}

	final void refreshState() {
		// container stays null until onInflate has looked it up, so before inflation only the
		// action is updated.
		if (container != null) {
            container.setPressedState(pressed);
		   	StylingTextView titleView = getTitleView();
			if (pressed != titleView.pressedStateEnabled) {
				titleView.pressedStateEnabled = pressed;
				titleView.refreshDrawableState();
			}
		}
		if (action != null) {
			action.setExpanded(pressed);
		}
	}

	public final void animateSwap(CustomActionBarItem menu1, CustomActionBarItem menu2) {
		// Listeners are removed before cancel so that the old pair's end callbacks cannot change
		// the visibility of views that are being animated again.
		if (animators != null) {
			animators.fadeIn.setAnimationListener(null);
			animators.fadeIn.cancel();
			animators.fadeOut.setAnimationListener(null);
			animators.fadeOut.cancel();
			animators = null;
		}

		final View v1 = menu1.rootView;
		final View v2 = menu2.rootView;

		if (menu1.action != null)
			menu1.action.applyClickable(true);
		if (menu2.action != null)
			menu2.action.applyClickable(false);

		// menu1 fades in from alpha 0 to 1 and becomes clickable, while menu2 fades out and stops
		// taking clicks. Both views are made VISIBLE so both are drawn during the cross-fade.
		// animDuration comes from this item's last onInflate and is 0 before it.
		AlphaAnimation a1 = new AlphaAnimation(0f, 1f);
		a1.setDuration(animDuration);
		a1.setAnimationListener(ViewAnimationEndListener.createForward(v1));
		v1.setVisibility(View.VISIBLE);
		v1.startAnimation(a1);

		AlphaAnimation a2 = new AlphaAnimation(1f, 0f);
		a2.setDuration(animDuration);
		a2.setAnimationListener(ViewAnimationEndListener.createReverse(v2));
		v2.setVisibility(View.VISIBLE);
		v2.startAnimation(a2);

		animators = new AnimationPair(a1, a2, (byte) 0);
	}

	public final void setIcon(Drawable drawable) {
        getTitleView().setDrawable(drawable,null,true);
    }

	public final void onInflate(View view, LayoutInflater layoutInflater) {
        rootView = view.findViewById(viewId);
        // Cached lookups from an earlier inflation are cleared so that they are found again under
        // the new rootView.
        container = null;
        iconButton = null;
        checkButton = null;
        resources = rootView.getResources();
        animDuration = resources.getInteger(UiUtils.animationDuration);
		if (titleResId != 0)
			setTitleRes(titleResId);

		// Icon items clear the title's drawable, then show the icon and check button only when the
		// icon view ends up with a drawable.
		if (isIconItem()) {
			ImageView iconView = getIconView();

            if (checkButton == null)
                checkButton = (PrivateStateButton) rootView.findViewById(IdRes.itemCheckButton);

            ImageView checkView = checkButton;
			setIconRes(0);
			setCheckVisible(showCheck);

			if (iconResId != -1)
				iconView.setImageResource(iconResId);

			if (iconView.getDrawable() == null) {
				iconView.setVisibility(View.GONE);
				checkView.setVisibility(View.GONE);
			} else {
				iconView.setVisibility(View.VISIBLE);
				checkView.setVisibility(View.VISIBLE);
			}
		} else {
			if (iconResId != -1)
				setIconRes(iconResId);
			setCheckVisible(showCheck);
		}

		// A text item with clickEnabled false also takes the else branch, so it loses its check
		// mark, icon and background and its container is disabled.
		if (clickEnabled && !isIconItem()) {
			getContainer().setOnClickListener(clickListener);
		} else {
			// Icon items take clicks on the icon and leave the container disabled.
			if (clickEnabled)
				getIconView().setOnClickListener(clickListener);
			setCheckVisible(false);
			setIconRes(0);
			setBackgroundRes(0);
			setEnabled(false);
		}

		// The action is bound with the title paint's font metrics, so the title view must exist by
		// this point.
		if (action != null)
			action.bind(rootView, layoutInflater, getTitleView().getPaint().getFontMetrics());

		// Each chained item searches the same parent view for its own view id, so a chain built
		// with addItem inflates in order.
		if (subItem != null)
			subItem.onInflate(view, layoutInflater);

		// Runs last so the pressed flag reaches the freshly bound views and action.
		refreshState();
	}

	public final void setTitle(CharSequence charSequence) {
		getTitleView().setText(charSequence);
	}

	public final void setEnabled(boolean enabled) {
		getContainer().setEnabled(enabled);
	}

	public final void setTitleRes(int titleRes) {
		getTitleView().setText(titleRes);
	}

	public final void setCheckVisible(boolean visible) {
		getContainer().findViewById(IdRes.itemCheckMark).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void setIconRes(int resId) {
		// A resId of 0 clears the drawable; this sets the drawable on the title view, not on the
		// separate icon view.
		setIcon(resId == 0 ? null : rootView.getResources().getDrawable(resId));
	}

	public final void setBackgroundRes(int resId) {
		getContainer().setBackgroundResource(resId);
	}
}
