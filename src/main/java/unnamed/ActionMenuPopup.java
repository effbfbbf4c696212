/*
 * Builds a popup menu on top of AnchoredPopupView. Caller-supplied item views go into a container
 * with an inflated separator between each pair. A click reports the item's tag to a listener and
 * then dismisses the popup. When animated is set, attaching to a parent fades the popup in and
 * dims the screen through a Dimmer taken from the root view, and dismissal fades it out first. The
 * actual removal happens only after the fade-out ends, through AnimationEndRunnable, which also
 * runs pendingAction. The dismissing flag covers that gap so further clicks are ignored.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.opera.android.Dimmer;

import java.util.Iterator;
import java.util.List;

public class ActionMenuPopup extends AnchoredPopupView implements View.OnClickListener,
        Animation.AnimationListener, Dismissible {
    /**
     * Static: looked up from the parent's root view and shared by every instance until the root
     * view changes.
     */
    private static Dimmer dimmer;
    /**
     * Set in onContentInflated from the inflated content, so setItems and inflateItems need
     * setContentLayout to have run first.
     */
    public LinearLayout itemContainer;
    protected OnItemSelectedListener itemListener;
    public boolean animated;
    /**
     * Run once by AnimationEndRunnable after an animated dismissal finishes, then cleared; a
     * non-animated dismiss does not run it.
     */
    public Runnable pendingAction;
    /**
     * True from the start of a fade-out until AnimationEndRunnable resets it; onClick ignores item
     * clicks meanwhile.
     */
    public boolean dismissing;

    public ActionMenuPopup(Context context) {
        super(context);
    }

    public ActionMenuPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionMenuPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates the popup in code and adds the given layout as its content, which also fills
     * itemContainer through onContentInflated.
     */
    public static ActionMenuPopup create(Context context, int layoutId) {
        ActionMenuPopup popupView = new ActionMenuPopup(context);
        popupView.setContentLayout(layoutId);
        return popupView;
    }

    /**
     * The root of popupLayoutId must be an ActionMenuPopup, or the cast throws ClassCastException;
     * the content layout is added afterwards.
     */
    public static ActionMenuPopup createFromLayout(Context context, int popupLayoutId, int contentLayoutId) {
        ActionMenuPopup popupView = (ActionMenuPopup) LayoutInflater.from(context).inflate(popupLayoutId, null);
        popupView.setContentLayout(contentLayoutId);
        return popupView;
    }

    /**
     * Runs a 200 ms alpha animation: fading in goes from 0 to 1, fading out from 1 to 0, because
     * the target is 1 minus the source. Fill-before on a fade-in keeps the popup transparent
     * before the start, and fill-after on a fade-out keeps it transparent after the end until
     * removal. Dimming uses the same 200 ms. Only the fade-out registers this as its listener, so
     * only the fade-out leads to onAnimationEnd and removal.
     */
    private void startFadeAnimation(boolean fadeIn) {
        float sourceAlpha, targetAlpha;
        if (fadeIn) {
            sourceAlpha = 0.0f;
        } else {
            sourceAlpha = 1.0f;
        }
        targetAlpha = 1.0f - sourceAlpha;
        AlphaAnimation animation = new AlphaAnimation(sourceAlpha, targetAlpha);
        animation.setDuration(200L);
        animation.setFillBefore(fadeIn);
        animation.setFillAfter(!fadeIn);
        if (fadeIn) {
            dimmer.dim(this, dimmer.dimColor, 200);
        } else {
            // Set before the animation starts so that clicks during the fade are already ignored.
            dismissing = true;
            dimmer.undim(this);
            animation.setAnimationListener(this);
        }
        startAnimation(animation);
    }

    /**
     * Every item's clicks come back to onClick here, replacing any click listener the item had.
     */
    private void addItem(View item) {
        item.setOnClickListener(this);
        itemContainer.addView(item);
    }

    @Override
    public final void onDismissRequested() {
    }

    /**
     * Adds one separator layout to itemContainer; setItems calls it between consecutive items, and
     * a subclass can override it to insert something else.
     */
    public void inflateItems(LayoutInflater inflater) {
        inflater.inflate(ResourceIds.itemSeparator, itemContainer, true);
    }

    @Override
    public final void onParentAttached(ViewGroup parent) {
        if (animated) {
            // Looks up the Dimmer again only when none is cached or the cached one belongs to a
            // different root view.
            if (dimmer == null || dimmer.getRootView() != parent.getRootView()) {
                dimmer = (Dimmer) parent.getRootView().findViewById(IdRes.dimmer);
            }
            startFadeAnimation(true);
        }
    }

    public final void setItemListener(OnItemSelectedListener listener) {
        itemListener = listener;
    }

    /**
     * Replaces the items only for a non-empty list; an empty list leaves the existing items in
     * place. Every element must be a View. For views A, B and C the container ends up as A,
     * separator, B, separator, C.
     */
    public final void setItems(List nativeTypes) {
        Iterator itemsIterator = nativeTypes.iterator();
        if (itemsIterator.hasNext()) {
            itemContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            Object type = itemsIterator.next();
            addItem((View) type);
            while (itemsIterator.hasNext()) {
                inflateItems(inflater);
                type = itemsIterator.next();
                addItem((View) type);
            }
        }
    }

    @Override
    public void onContentInflated() {
        itemContainer = (LinearLayout) findViewById(IdRes.itemContainer);
    }

    /**
     * An animated popup only starts the fade here; AnimationEndRunnable later calls dismissSuper
     * to remove the view.
     */
    @Override
    public void dismiss() {
        if (animated) {
            startFadeAnimation(false);
        } else {
            super.dismiss();
        }
    }

    public final LinearLayout getItemContainer() {
        return itemContainer;
    }

    /**
     * Posted instead of run inline, so the removal happens in a later message rather than inside
     * the animation callback.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        post(new AnimationEndRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The listener receives the clicked view's tag, so each item carries its value in its tag.
     */
    @Override
    public void onClick(View view) {
        if (dismissing) {
            return;
        }
        if (itemListener != null) {
            itemListener.onItemSelected(view.getTag());
        }
        dismiss();
    }

    /**
     * Gives AnimationEndRunnable access to the base removal, bypassing this class's animated
     * override.
     */
    void dismissSuper() {
        super.dismiss();
    }
}
