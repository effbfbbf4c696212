/*
 * Positions an address bar between an optional left container of views and a right container of
 * buttons, with a footer pinned to the bottom, and switches this arrangement between modes. Each
 * mode is mapped through OmniLayoutModeMap to a case, and the case decides the bar's left and
 * right margins and which side views are visible. setMode takes one of three paths. It applies the
 * mode at once when the bar has no width yet, starts an OmniLayoutTransition when the margins
 * differ, or only cross-fades the right buttons through animateToMode. While the transition
 * animator is set, onDraw measures and lays out the children again on each frame, and applies the
 * mode fully once the animator stops.
 */
package com.opera.android.bar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OmniBar;

import unnamed.Dimens;
import unnamed.IdRes;
import unnamed.LayerTypeListener;
import unnamed.LayoutBounds;
import unnamed.OmniLayoutHideCallback;
import unnamed.OmniLayoutModeMap;
import unnamed.OmniLayoutTransition;
import unnamed.App;
import unnamed.UiUtils;
import unnamed.ToolbarState;
import unnamed.OmniMode;

public class OmniLayout extends ViewGroup {

    /**
     * Reused bounds that computeMargins fills in both measureBar and layoutContent, so measuring
     * and layout work from the same margins.
     */
    private final LayoutBounds margins = new LayoutBounds((byte) 0);

    /**
     * True from the start of animateToMode until finishTransition; while it is set, refreshMode
     * does nothing, so the final mode state is not applied in the middle of a fade.
     */
    private boolean transitioning;

    private ViewGroup leftContainer;
    private ViewGroup rightContainer;

    private boolean compact;

    /**
     * Current OmniMode value; computeMargins and the visibility methods index caseForMode with
     * mode - 1, so a mode of 0 there would be out of bounds.
     */
    protected int mode;

    private View footer;
    protected OmniBar omniBar;
    /**
     * Package-visible so it can be assigned from elsewhere in the package; setClickEnabled(true)
     * installs it on the URL field.
     */
    View.OnClickListener clickListener;
    /**
     * Margin animator; while it is non-null, computeMargins reads the Integer values named "left
     * side" and "right side" from it for every mode.
     */
    private ValueAnimator transition;
    /**
     * Transition built by setMode that may still be waiting in the message queue; setMode removes
     * it when a different mode is requested.
     */
    private OmniLayoutTransition pendingTransition;

    public OmniLayout(Context context) {
        super(context);
    }

    public OmniLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OmniLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Writes the bar's margins into the given bounds and returns that same object, so callers can
     * pass a fresh instance or the shared field. Without an animator the mode's case picks the
     * margins. With button width 40 and spacing 8 px, case 3 reserves 96 on the right, cases 1, 4
     * and 5 reserve 48, and case 2 reserves nothing. A case outside 1 to 6 leaves the bounds
     * unchanged.
     */
    private LayoutBounds computeMargins(LayoutBounds margins, int mode) {
        if (transition != null) {
            margins.left = (Integer) transition.getAnimatedValue("left side");
            margins.right = (Integer) transition.getAnimatedValue("right side");
        } else {
            boolean leftSideAlwaysVisible = App.getInstance().isLeftSideAlwaysVisible();
            // Room for one side button plus its spacing; the cases reserve zero, one or two of
            // these on the right.
            int rightSideExtraMargin = getResources().getDimensionPixelSize(Dimens.omnibar_button_width) +
                                       getResources().getDimensionPixelSize(Dimens.omnibar_button_spacing);
            // Each mode is mapped to one of the case numbers below
            switch (OmniLayoutModeMap.caseForMode[mode - 1]) {
                case 1:
                    // The left side takes room only when the app keeps it always visible; its
                    // width comes from the last measure pass.
                    margins.left = leftSideAlwaysVisible ? leftContainer.getMeasuredWidth() : 0;
                    margins.right = rightSideExtraMargin;
                    break;
                case 2:
                    margins.left = 0;
                    margins.right = 0;
                    break;
                case 3:
                    margins.left = 0;
                    margins.right = rightSideExtraMargin * 2;
                    break;
                case 4:
                    margins.left = 0;
                    margins.right = rightSideExtraMargin;
                    break;
                case 5:
                    margins.left = leftContainer.getMeasuredWidth();
                    margins.right = rightSideExtraMargin;
                    break;
                case 6:
                    margins.left = 0;
                    // Kept in step with case 6 of updateRightVisibility, which shows the close
                    // button only in the compact layout, so room is reserved only then.
                    if (App.getInstance().isCompactLayout()) {
                        margins.right = rightSideExtraMargin;
                    } else {
                        margins.right = 0;
                    }
                    break;
            }
        }
        return margins;
    }

    /**
     * Measures only the bar. It gets exactly the width left after horizontal padding, both margins
     * and omnibar_padding on each side, and its height follows its layout params within h. For
     * example, w 400, no padding, margins 0 and 96, and halfEm 8 give a width of 400 - 96 - 16 =
     * 288.
     */
    private void measureBar(int w, int h) {
        int padding = getPaddingLeft() + getPaddingRight();
        int hPadding = getPaddingTop() + getPaddingBottom();

        computeMargins(margins, mode);

        int halfEm = getResources().getDimensionPixelSize(Dimens.omnibar_padding);

        final int widthSpec =
                MeasureSpec.makeMeasureSpec(w - padding - margins.right - margins.left
                        - halfEm * 2, MeasureSpec.EXACTLY);
        final LayoutParams lp = omniBar.getLayoutParams();
        final int hSpec =
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY), hPadding,
                        lp.height);

        omniBar.measure(widthSpec, hSpec);
    }

    /**
     * Places the children inside the padded box given by l, t, r and b. It recomputes the margins
     * itself, so the positions match the widths that measureBar used.
     */
    private void layoutContent(int l, int t, int r, int b) {
        final int h = b - t;

        computeMargins(margins, mode);

        boolean isRtl = UiUtils.isRtl(this);

        // The left container is placed only in the compact layout, matching onMeasure, which
        // measures it only then; in RTL it sits against the right edge.
        if (compact && leftContainer.getVisibility() != GONE) {
            int width = leftContainer.getMeasuredWidth();
            int height = leftContainer.getMeasuredHeight();
            int leftContainerLeft = l;
            if (isRtl) {
                leftContainerLeft = r - width;
            }
            leftContainer.layout(leftContainerLeft, t,
                    leftContainerLeft + width, t + height);
        }

        final int halfEm = getResources().getDimensionPixelSize(Dimens.omnibar_padding);

        int width = omniBar.getMeasuredWidth();
        int height = omniBar.getMeasuredHeight();
        // In RTL the right margin lies at the left edge, so it becomes the bar's offset; halfEm
        // adds back the padding that measureBar took from the width.
        int omniLeft = isRtl ? l + margins.right : l + margins.left;
        omniLeft += halfEm;
        // Centres the bar vertically: with h 56 and a bar height of 40, the top is t + 8.
        int top = (h - height) / 2 + t;
        omniBar.layout(omniLeft, top, omniLeft + width, top + height);

        if (rightContainer.getVisibility() != GONE) {
            width = rightContainer.getMeasuredWidth();
            height = rightContainer.getMeasuredHeight();
            // The container fills the reserved margin. In LTR with r 400 and a margin of 48 it
            // starts at 352; in RTL it ends at l + margin, where the bar begins.
            int rightContainerLeft = isRtl ? l + margins.right - width : r - margins.right;
            rightContainer.layout(rightContainerLeft, t, rightContainerLeft + width, t + height);
        }

        width = footer.getMeasuredWidth();
        height = footer.getMeasuredHeight();
        // The footer is pinned to the bottom edge at its measured height and starts at the left
        // edge in both text directions.
        footer.layout(l, b - height,
                l + width, b);
    }

    /**
     * Applies the current mode's visibility and layout again. finishTransition and onDraw call it
     * once their animation has ended.
     */
    private void refreshMode() {
        if (transition != null || transitioning) {
            return;
        }

        applyModeImmediately(mode);

        if (mode == OmniMode.EDITING) {
            omniBar.showKeyboard();
        }
    }

    /**
     * Switches the mode to toMode. Leaving INITIAL or INACTIVE sets the side visibility at once,
     * and going to INITIAL fades nothing; in both cases finishTransition runs at the end.
     * Otherwise one right button fades in while another fades out, and transitioning stays true
     * until the fade-out listener ends the transition.
     */
    private void animateToMode(int duration, int toMode) {
        final int fromMode = mode;
        boolean transitionContinues = false;
        transitioning = true;
        boolean isSuggestingMode = toMode == OmniMode.EDITING;

        if (fromMode == OmniMode.INITIAL || fromMode == OmniMode.INACTIVE) {
            updateLeftVisibility(toMode);
            updateRightVisibility(toMode);
        } else if (toMode != OmniMode.INITIAL) {
            View nextRightChild;
            View currentRightChild;
            final View unlockButton = rightContainer.findViewById(IdRes.unlock_button);
            // In the compact layout the close button swaps with the unlock button; otherwise the
            // speed dial menu button does.
            final View closeButton =
                    compact ? rightContainer.findViewById(IdRes.close_button)
                            : rightContainer
                                    .findViewById(IdRes.speed_dial_mode_menu_button);

            boolean leftSideVisible = false;

            if (isSuggestingMode) {
                nextRightChild = unlockButton;
                currentRightChild = closeButton;
                // Passed to the fade-out callback; it is true only when editing starts from
                // DEFAULT.
                leftSideVisible = (fromMode == OmniMode.DEFAULT);
            } else {
                if (toMode == OmniMode.DEFAULT || toMode == OmniMode.SIDE_PANEL
                        || toMode == OmniMode.CLOSABLE) {
                    if (toMode == OmniMode.SIDE_PANEL) {
                        // Left side child must be visible during animation
                        leftContainer.setVisibility(View.VISIBLE);
                    }

                    // ensure the close button is visible
                    rightContainer.findViewById(IdRes.close_button).setVisibility(View.VISIBLE);
                }

                currentRightChild = unlockButton;
                nextRightChild = closeButton;
            }

            // The fade-out listener now has to end the transition, so finishTransition is skipped
            // below.
            transitionContinues = true;

            Animator nextAnimator = ObjectAnimator.ofFloat(nextRightChild, "alpha",
                    new float[]{0, 1});
            nextAnimator.setDuration(duration);
            // Made visible before its fade-in starts, so it is drawn while its alpha rises from 0.
            nextRightChild.setVisibility(View.VISIBLE);
            LayerTypeListener.start(nextAnimator, nextRightChild, false);

            Animator currentAnimator = ObjectAnimator
                    .ofFloat(currentRightChild, "alpha", new float[]{1, 0});
            currentAnimator.setDuration(duration);
            currentAnimator.addListener(
                    new OmniLayoutHideCallback(OmniLayout.this, leftSideVisible,
                            nextRightChild));
            LayerTypeListener.start(currentAnimator, currentRightChild, true);

            nextAnimator.start();
            currentAnimator.start();
        }

        // Toolbar actions are hidden while editing and shown in every other mode.
        omniBar.setActionType(isSuggestingMode ? ToolbarState.HIDDEN : ToolbarState.SHOWN);

        // Set before finishTransition runs, so that refreshMode applies the new mode rather than
        // the old one.
        this.mode = toMode;

        if (!transitionContinues) {
            finishTransition();
        }
    }

    /**
     * Clears the cross-fade flag and then applies the mode. If a margin animator is still set,
     * refreshMode returns early and onDraw applies the mode when the animator stops.
     */
    private void finishTransition() {
        transitioning = false;

        refreshMode();
    }

    /** Ends the cross-fade of the right buttons (OmniLayoutHideCallback). */
    public static void finishTransition(OmniLayout layout) {
        layout.finishTransition();
    }

    public static ViewGroup getRightContainer(OmniLayout layout) {
        return layout.rightContainer;
    }

    /** The margin transition (OmniLayoutTransition) started: it is no longer pending. */
    public static void clearPendingTransition(OmniLayout layout) {
        layout.pendingTransition = null;
    }

    public static void setTransition(OmniLayout layout, ValueAnimator transition) {
        layout.transition = transition;
    }

    public static ValueAnimator getTransition(OmniLayout layout) {
        return layout.transition;
    }

    /** Fades the side buttons to the mode while the margins animate. */
    public static void animateMode(OmniLayout layout, int duration, int mode) {
        layout.animateToMode(duration, mode);
    }

    /** Expanding starts editing the address; collapsing goes back to the idle mode. */
    public final void setExpanded(boolean expanded) {
        if (expanded) {
            activateOmniBar(true);
        } else if (mode == OmniMode.EDITING) {
            // Leaving editing returns to the mode that the action bar style gives.
            setMode(ActionBar.getBarStyle());
        }
    }

    /**
     * Sets only the left container's visibility. Case 5 always shows it, case 1 follows the
     * always-visible setting, the other known cases hide it, and an unknown case leaves it as it
     * was.
     */
    private void updateLeftVisibility(int toMode) {
        int leftVisibility = App.getInstance().isLeftSideAlwaysVisible() ? View.VISIBLE : View.GONE;

        switch (OmniLayoutModeMap.caseForMode[toMode - 1]) {
            case 1:
                leftContainer.setVisibility(leftVisibility);
                break;
            case 2:
            case 3:
            case 4:
            case 6:
                leftContainer.setVisibility(View.GONE);
                break;
            case 5:
                leftContainer.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * Shows the right buttons that the mode's case needs and re-enables each one it shows, which
     * undoes the disabling that setMode does before animating. It hides the whole container in
     * case 2, and in case 6 outside the compact layout.
     */
    private void updateRightVisibility(int toMode) {
        final View closeButton = rightContainer.findViewById(IdRes.close_button);
        final View speedDialModeMenuButton = rightContainer.findViewById(IdRes.speed_dial_mode_menu_button);
        final View unlockButton = rightContainer.findViewById(IdRes.unlock_button);

        boolean showRightContainer = true;

        switch (OmniLayoutModeMap.caseForMode[toMode - 1]) {
            case 1:
                speedDialModeMenuButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.VISIBLE);
                unlockButton.setEnabled(true);
                break;
            case 2:
                showRightContainer = false;
                speedDialModeMenuButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                speedDialModeMenuButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setEnabled(true);
                unlockButton.setVisibility(View.GONE);
                break;
            case 6:
                if (App.getInstance().isCompactLayout()) {
                    speedDialModeMenuButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setEnabled(true);
                    unlockButton.setVisibility(View.GONE);
                } else {
                    showRightContainer = false;
                    speedDialModeMenuButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    unlockButton.setVisibility(View.GONE);
                }
                break;
            case 3:
                speedDialModeMenuButton.setVisibility(View.VISIBLE);
                speedDialModeMenuButton.setEnabled(true);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setEnabled(true);
                unlockButton.setVisibility(View.GONE);
                break;
        }

        rightContainer.setVisibility(showRightContainer ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only when the compact setting has changed. It then applies the mode again without
     * animation, because the margins and buttons depend on that setting.
     */
    public final void onLayoutChanged() {
        final boolean newCompact = App.getInstance().isCompactLayout();
        if (compact == newCompact) {
            return;
        }
        compact = newCompact;

        // An unset mode of 0, or any mode other than EDITING, is replaced by the action bar style,
        // so an ongoing edit survives the switch.
        if (mode == 0 || mode != OmniMode.EDITING)  {
            mode = ActionBar.getBarStyle();
        }

        applyModeImmediately(mode);
    }

    /**
     * Requests a mode change. If a queued transition already targets this mode it is kept;
     * otherwise that transition is cancelled. If the mode is already the current one, only the
     * keyboard is shown when needed. If the bar has no width yet, the mode is applied at once.
     * Otherwise the margins are compared to choose between a margin transition and a button
     * cross-fade.
     */
    public final void setMode(int modeConstant) {
        if (pendingTransition != null) {
            // When the queued transition goes to the requested mode, it is left queued.
            if (modeConstant == OmniLayoutTransition.getMode(pendingTransition)) {
                return;
            }
            // The animator reference is dropped as well, so the computeMargins calls below read
            // the mode tables rather than stale animated values.
            removeCallbacks(pendingTransition);
            pendingTransition = null;
            transition = null;
        }

        if (modeConstant == mode) {
            if (modeConstant == OmniMode.EDITING) {
                omniBar.showKeyboard();
            }
            return;
        }

        if (omniBar.getWidth() <= 0) {
            // The layout has not been measured yet; apply the mode immediately
            applyModeImmediately(modeConstant);
            if (modeConstant == OmniMode.EDITING) {
                omniBar.showKeyboard();
            }
            return;
        }

        final View closeButton = rightContainer.findViewById(IdRes.close_button);
        final View speedDialModeMenuButton = rightContainer.findViewById(IdRes.speed_dial_mode_menu_button);
        final View unlockButton = rightContainer.findViewById(IdRes.unlock_button);

        // All three buttons are disabled during the change; updateRightVisibility enables the ones
        // that the new mode shows.
        closeButton.setEnabled(false);
        speedDialModeMenuButton.setEnabled(false);
        unlockButton.setEnabled(false);

        // Each call gets fresh bounds, because computeMargins writes into the object it is given
        // and the shared margins field belongs to layout.
        final LayoutBounds fromMargins = computeMargins(new LayoutBounds((byte) 0), mode);
        final LayoutBounds toMargins = computeMargins(new LayoutBounds((byte) 0), modeConstant);
        final Resources res = getContext().getResources();
        final int animationDuration = res.getInteger(UiUtils.omni_animation_duration);
        // For example, case 2 (0, 0) to case 3 (0, 96) changes the right margin and animates it.
        // Case 4 to case 6 in the compact layout gives (0, 48) for both, so only the buttons fade.
        if (fromMargins.left != toMargins.left
                || fromMargins.right != toMargins.right) {
            if (transition != null) {
                transition.cancel();
                transition = null;
            }
            pendingTransition = new OmniLayoutTransition(this, animationDuration, fromMargins,
                    toMargins, modeConstant);
            // Editing runs the transition at once. Any other mode posts it after
            // omni_animation_delay and, in the meantime, gives the URL field back its click
            // handling.
            if (modeConstant != OmniMode.EDITING) {
                postDelayed(pendingTransition, res.getInteger(UiUtils.omni_animation_delay));
                setClickEnabled(true);
            } else {
                pendingTransition.run();
            }
        } else {
            if (modeConstant != OmniMode.EDITING) {
                setClickEnabled(true);
            }
            animateToMode(animationDuration, modeConstant);
        }
    }

    /**
     * Does nothing in INACTIVE mode. Otherwise it removes click handling so the URL field can take
     * focus, then switches to EDITING, and shows the keyboard when select is true.
     */
    public final void activateOmniBar(boolean select) {
        if (mode != OmniMode.INACTIVE) {
            setClickEnabled(false);
            omniBar.startEditing(select);
            omniBar.getUrlField().setFocusable(true);
            omniBar.getUrlField().setFocusableInTouchMode(true);
            omniBar.getUrlField().requestFocus();

            setMode(OmniMode.EDITING);

            if (select) {
                omniBar.showKeyboard();
            }
        }
    }

    /**
     * Sets the mode and the side visibility without animation, then requests a layout in which
     * computeMargins yields this mode's margins. The URL field gets click handling in every mode
     * except EDITING.
     */
    protected final void applyModeImmediately(int modeConstant) {
        mode = modeConstant;

        if (modeConstant != OmniMode.EDITING) {
            setClickEnabled(true);
        }

        updateLeftVisibility(modeConstant);
        updateRightVisibility(modeConstant);

        requestLayout();
    }

    /**
     * When enabled, a tap on the URL field runs clickListener and the field cannot take focus.
     * When disabled, the listener is removed and the field becomes focusable so it can be edited.
     */
    public final void setClickEnabled(boolean enabled) {
        omniBar.getUrlField().setOnClickListener(enabled ? clickListener : null);
        omniBar.getUrlField().setFocusable(!enabled);
        omniBar.getUrlField().setFocusableInTouchMode(!enabled);
    }

    /**
     * Drives the margin animation: on each frame with a transition set, the bar is measured and
     * laid out again from the animator's current values, and invalidate requests the next frame.
     * Once the animator no longer runs, it is dropped, refreshMode applies the mode and a full
     * layout pass is requested.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (transition != null) {
            final int w = getWidth();
            final int h = getHeight();
            measureBar(w, h);
            layoutContent(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(),
                    h - getPaddingBottom());
            omniBar.getUrlField().onPreDraw();

            if (!transition.isRunning()) {
                transition = null;
                refreshMode();
                requestLayout();
            } else {
                invalidate();
            }
        }

        dispatchDraw(canvas);
    }

    /**
     * Looks up the four children by id; the other methods use them without null checks, so each
     * must exist in the layout. setWillNotDraw(false) lets onDraw run for the margin animation.
     */
    @Override
    public void onFinishInflate() {
        setWillNotDraw(false);

        omniBar = (OmniBar) findViewById(IdRes.omni_bar);
        leftContainer = (ViewGroup) findViewById(IdRes.left_container);
        rightContainer = (ViewGroup) findViewById(IdRes.right_container);
        footer = findViewById(IdRes.footer);
        // Until the action bar gives it its style, the bar is shown alone.
        mode = OmniMode.INITIAL;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Converts the parent-relative bounds into this view's own coordinates, inset by padding.
        layoutContent(getPaddingLeft(), getPaddingTop(), right - left - getPaddingRight(),
                      bottom - top - getPaddingBottom());
    }

    /**
     * Takes both spec sizes as this view's size. It measures the side containers before the bar so
     * that computeMargins can read the left container's measured width, then measures the footer.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        if (compact) {
            measureChild(leftContainer, widthMeasureSpec, heightMeasureSpec);
        }

        if (rightContainer.getVisibility() != GONE) {
            measureChild(rightContainer, widthMeasureSpec, heightMeasureSpec);
        }

        measureBar(w, h);

        measureChild(footer, widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }
}
