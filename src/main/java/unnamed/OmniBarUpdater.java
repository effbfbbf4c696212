/*
 * Applies batched changes to the omnibar's mode, action and extra buttons. Callers set the refresh
 * flags and call schedule, which posts run to the bar. run then recomputes each flagged button
 * from the bar's fields (toolbar state, loading, text, category, selection) and clears all flags
 * at the end. Visible changes go through setIconVisibility, which fades or cross-fades icons and
 * records each running fade's listener in animations, so a later change to the same view can
 * cancel that fade.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.opera.android.OmniBar;
import com.opera.android.custom_views.StylingImageButton;

import java.util.HashMap;

public final class OmniBarUpdater implements Runnable {
    /**
     * Callers set these before schedule; run reads each one and resets all three at its end.
     */
    public boolean refreshModeButton;
    public boolean refreshActionButton;
    public boolean refreshExtraButton;
    final OmniBar bar;
    /**
     * Holds one entry per view with a fade running; IconAnimationListener removes the entry when
     * the fade ends, and cancelAnimation looks it up.
     */
    final HashMap<View, Animation.AnimationListener> animations = new HashMap<>();
    private boolean posted;

    public OmniBarUpdater(OmniBar bar) {
        this.bar = bar;
    }

    private void cancelAnimation(View view) {
        ViewUtils.cancelAnimation(view, this.animations.get(view));
    }

    /**
     * Sets the visibility (0 visible, 8 gone) and, if icon is non-null, the image. A view that
     * stays visible cross-fades to icon, a view that stays hidden just takes it, and a change of
     * visibility runs an alpha fade. A null icon with no visibility change does nothing.
     */
    private void setIconVisibility(ImageView view, int visibility, Drawable icon) {
        // When the bar is off screen or not laid out, the change is applied at once without
        // animation.
        if (this.bar.getWidth() == 0 || !this.bar.isShown()) {
            if (icon != null) {
                view.setImageDrawable(icon);
            }
            view.setVisibility(visibility);
            return;
        }
        int N;
        if (view.getMeasuredWidth() == 0) {
            N = View.MeasureSpec.makeMeasureSpec(0, 0);
            view.measure(N, N);
        }
        cancelAnimation(view);
        if (view.getVisibility() == visibility) {
            if (icon == null) {
                return;
            }
            if (visibility != 0) {
                view.setImageDrawable(icon);
                return;
            }
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                // Starts from the target layer of a running cross-fade, so TransitionDrawables do
                // not nest.
                if (drawable instanceof TransitionDrawable) {
                    drawable = ((TransitionDrawable) drawable).getDrawable(1);
                }
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable, icon});
                transitionDrawable.setCrossFadeEnabled(true);
                view.setImageDrawable(transitionDrawable);
                // Both this cross-fade and the alpha fade below last OmniBar.getCornerRadius(bar)
                // milliseconds.
                transitionDrawable.startTransition(OmniBar.getCornerRadius(this.bar));
                return;
            }
        }
        // N is 1 for a fade-in and 0 for a fade-out; for example, visibility 8 gives N 0 and alpha
        // from 1 to 0. A visible view with no drawable also arrives here and fades in from 0.
        N = visibility == 0 ? 1 : 0;
        // A fade-in shows the new icon before the alpha rises; a fade-out keeps the old icon until
        // the listener finishes it.
        if (N != 0) {
            if (icon != null) {
                view.setImageDrawable(icon);
            }
            view.setVisibility(View.VISIBLE);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(N != 0 ? 0.0f : 1.0f, N != 0 ? 1.0f : 0.0f);
        alphaAnimation.setDuration(OmniBar.getCornerRadius(this.bar));
        Animation.AnimationListener iconAnimationListener = new IconAnimationListener(this, view, visibility, N != 0, icon);
        alphaAnimation.setAnimationListener(iconAnimationListener);
        this.animations.put(view, iconAnimationListener);
        view.startAnimation(alphaAnimation);
    }

    private void setIconVisible(ImageView view, boolean visible) {
        setIconVisibility(view, visible ? 0 : 8, null);
    }

    /**
     * Posts run to the bar's message queue, so flags set before this call take effect later on the
     * UI thread.
     */
    public final void schedule() {
        if (!this.posted) {
            this.bar.post(this);
        }
    }

    @Override
    public final void run() {
        String description;
        // An unmapped switch value breaks out of this labeled block only, so the other buttons
        // still update.
        modeButton:
        if (this.refreshModeButton) {
            int buttonMode;
            // The mode is CLEAR or HOME (chosen by hasText) when the toolbar is hidden, when the
            // bar is neither editable nor loading, or when it is loading with select-all and
            // suggestions off. Otherwise it is STOP while loading and BACK while editing; for
            // example, editable and not loading gives BACK.
            if (this.bar.actionType == ToolbarState.HIDDEN || !(OmniBar.isEditable(this.bar) || this.bar.isLoading) || (this.bar.isLoading && OmniBar.isSelectAll(this.bar) && !OmniBar.isSuggestionsEnabled(this.bar))) {
                if (this.bar.hasText) {
                    buttonMode = ButtonMode.CLEAR;
                } else {
                    buttonMode = ButtonMode.HOME;
                }
            } else if (this.bar.isLoading) {
                buttonMode = ButtonMode.STOP;
            } else {
                buttonMode = ButtonMode.BACK;
            }
            // A category forces CLEAR unless the mode is STOP.
            if (OmniBar.getCategory(this.bar) != null && buttonMode != ButtonMode.STOP) {
                buttonMode = ButtonMode.CLEAR;
            }
            // Views change only when the mode does; i keeps the old mode to choose how the icon is
            // swapped.
            if (buttonMode != this.bar.buttonMode) {
                int i = this.bar.buttonMode;
                this.bar.buttonMode = buttonMode;
                this.bar.findViewById(IdRes.cX).setVisibility(View.VISIBLE);
                boolean isRTL;
                // STOP keeps the menu button's space as INVISIBLE and shows iconContainer instead.
                if (this.bar.buttonMode == ButtonMode.STOP) {
                    cancelAnimation(this.bar.menuButton);
                    this.bar.menuButton.setVisibility(View.INVISIBLE);
                    this.bar.iconContainer.setVisibility(View.VISIBLE);
                } else {
                    Drawable modeIcon;
                    // Indexed by mode minus one; for example, BACK reads case 3.
                    switch (OmniBarSwitchMaps.buttonModes[buttonMode - 1]) {
                        case 3: // ButtonMode.BACK
                            if (UiUtils.isLeftToRight(this.bar)) {
                                isRTL = false;
                            } else {
                                isRTL = true;
                            }
                            ButtonIconFactory iconFactory = OmniBar.getDropdown(this.bar);
                            // Icons are built once per direction and cached on the factory
                            if (isRTL) {
                                if (iconFactory.primaryIcon == null) {
                                    iconFactory.primaryIcon = iconFactory.createIcon(true);
                                }
                                modeIcon = iconFactory.primaryIcon;
                            } else {
                                if (iconFactory.secondaryIcon == null) {
                                    iconFactory.secondaryIcon = iconFactory.createIcon(false);
                                }
                                modeIcon = iconFactory.secondaryIcon;
                            }
                            description = this.bar.getResources().getString(ResourceIds.gD);
                            break;
                        case 2: // ButtonMode.HOME
                            modeIcon = DrawableLoader.load(this.bar.getContext(), ResourceIds.ep);
                            description = null;
                            break;
                        case 1: // ButtonMode.CLEAR
                            modeIcon = DrawableLoader.load(this.bar.getContext(), ResourceIds.eu);
                            description = null;
                            break;
                        default:
                            break modeButton;
                    }
                    this.bar.menuButton.setContentDescription(description);
                    // When leaving STOP, the menu button was INVISIBLE, so the icon is set and
                    // shown at once.
                    if (i == ButtonMode.STOP) {
                        this.bar.iconContainer.setVisibility(View.INVISIBLE);
                        this.bar.menuButton.setImageDrawable(modeIcon);
                        this.bar.menuButton.setVisibility(View.VISIBLE);
                    } else if (i == ButtonMode.BACK || this.bar.buttonMode == ButtonMode.BACK) {
                        this.bar.menuButton.setImageDrawable(modeIcon);
                        this.bar.menuButton.setVisibility(View.VISIBLE);
                    } else {
                        // The remaining changes, between CLEAR and HOME, use setIconVisibility, so
                        // a visible button cross-fades.
                        setIconVisibility(this.bar.menuButton, 0, modeIcon);
                    }
                }
            }
        }
        actionButton:
        if (this.refreshActionButton) {
            // While the toolbar is hidden, buttonState is left as it was, so when the bar shows
            // again with the same state, only the visibility is toggled.
            if (this.bar.actionType == ToolbarState.HIDDEN) {
                setIconVisible(this.bar.actionButton, false);
            } else {
                int buttonState;
                boolean shouldShow;
                boolean isShown;
                // STOP while loading, RELOAD otherwise; run never picks DEFAULT.
                if (this.bar.isLoading) {
                    buttonState = ButtonState.STOP;
                } else {
                    buttonState = ButtonState.RELOAD;
                }
                // The button is hidden only under select-all on a non-tablet.
                if (!OmniBar.isSelectAll(this.bar) || UiUtils.isTablet()) {
                    shouldShow = true;
                } else {
                    shouldShow = false;
                }
                if (this.bar.actionButton.getVisibility() == View.VISIBLE) {
                    isShown = true;
                } else {
                    isShown = false;
                }
                if (buttonState == this.bar.buttonState) {
                    if (isShown != shouldShow) {
                        setIconVisible(this.bar.actionButton, shouldShow);
                    }
                } else {
                    this.bar.buttonState = buttonState;
                    Drawable stateIcon;
                    switch (OmniBarSwitchMaps.buttonStates[buttonState - 1]) {
                        case 3: // ButtonState.DEFAULT
                            stateIcon = OmniBar.getDefaultIcon();
                            description = null;
                            break;
                        case 2: // ButtonState.RELOAD
                            stateIcon = DrawableLoader.load(this.bar.getContext(), ResourceIds.es);
                            description = this.bar.getResources().getString(ResourceIds.gE);
                            break;
                        case 1: // ButtonState.STOP
                            stateIcon = DrawableLoader.load(this.bar.getContext(), ResourceIds.ev);
                            description = this.bar.getResources().getString(ResourceIds.gH);
                            break;
                        default:
                            break actionButton;
                    }
                    this.bar.actionButton.setContentDescription(description);
                    // If the visibility is already right, cancel any fade and swap the icon
                    // directly; otherwise fade with the new icon.
                    if (isShown == shouldShow) {
                        cancelAnimation(this.bar.actionButton);
                        this.bar.actionButton.setImageDrawable(stateIcon);
                        this.bar.actionButton.setVisibility(shouldShow ? 0 : 8);
                    } else {
                        setIconVisibility(this.bar.actionButton, shouldShow ? 0 : 8, stateIcon);
                    }
                }
            }
        }
        if (this.refreshExtraButton) {
            StylingImageButton extraButton = (StylingImageButton) this.bar.findViewById(IdRes.du);
            // The extra button shows only when the toolbar is not hidden and urlState is ACTIVE.
            boolean showExtra = (this.bar.actionType == ToolbarState.HIDDEN || this.bar.urlState != UrlState.ACTIVE) ? false : true;
            setIconVisible(extraButton, showExtra);
        }
        // This is reached even after a switch default breaks out early, so all three flags are
        // reset on every run.
        this.posted = false;
        this.refreshModeButton = false;
        this.refreshActionButton = false;
        this.refreshExtraButton = false;
    }
}
