/*
 * Ends a tab menu animation. When the animation ends, this object posts itself to the menu's view,
 * so run executes in a later pass of the view's message queue rather than inside the animation
 * callback. After opening, run clears the busy state and enables the menu again. Otherwise it
 * reports the tab as selected, then closes and hides the menu. Setting cancelled before run
 * executes skips all of this.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.TabMenu;

/**
 * Ends a tab menu transition when its animation is over: after opening, the menu takes input;
 * after growing a tab to full size, the tab is made current and the menu goes away.
 */
public final class TransitionRunnable implements Runnable, Animation.AnimationListener {
    final TabMenu menu;
    public final View host;
    public boolean cancelled;
    private final Tab tab;
    private final boolean fadeIn;
    private final boolean opening;

    public TransitionRunnable(TabMenu menu, Tab tab, Animation animation, boolean fadeIn, boolean opening) {
        this.menu = menu;
        // The menu itself serves as the View that run is posted to.
        this.host = menu;
        this.tab = tab;
        this.fadeIn = fadeIn;
        this.opening = opening;
        animation.setAnimationListener(this);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        host.post(this);
    }

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        // Both branches first reset the menu's transition state.
        TabMenu.resetTransitionOf(menu);
        if (opening) {
            TabMenu.clearBusy(menu);
            menu.setEnabledAll(true);
        } else {
            TabMenuListener listener = TabMenu.getListener(menu);
            if (listener != null) {
                listener.onTabSelected(tab);
            }
            TabMenu.closeTabMenu(menu);
            menu.setVisibility(View.INVISIBLE);
            menu.setEnabledAll(true);
            TabMenu.clearBusy(menu);
            menu.clearFocusedView();
            // Only a transition created with fadeIn posts that the view is visible again.
            if (fadeIn) {
                EventBus.post(new VisibilityChangedEvent(View.VISIBLE));
            }
        }
    }
}
