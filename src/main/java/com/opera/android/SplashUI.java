/*
 * Splash view that, after inflation, picks which options, panels, toggles and footer to show from
 * the app's feature flags. It also switches its options layout between a normal and an extended
 * height when its visibility changes. onFinishInflate must run before onVisibilityChanged, because
 * it looks up the layout that the latter resizes.
 */
package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.OrientationLinearLayout;

import unnamed.App;
import unnamed.BaseSplashView;
import unnamed.Dimens;
import unnamed.IdRes;
import unnamed.OnToggleListener;

public class SplashUI extends BaseSplashView implements OnToggleListener {
    private OrientationLinearLayout layout;

    public SplashUI(Context context) {
        super(context);
    }

    public SplashUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onVisibilityChanged(boolean isExtended) {
        // The extended flag and the height change together; the height is written into the
        // existing params, so it takes effect at that view's next layout.
        layout.setExtended(isExtended);
        Resources res = getResources();
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = isExtended ? res.getDimensionPixelSize(Dimens.splashExtendedHeight) : res
                .getDimensionPixelSize(Dimens.splashHeight);
    }

    @Override // View
    public void onFinishInflate() {
        layout = (OrientationLinearLayout) findViewById(IdRes.splashOptions);

        // Minimal mode shows the options with both primary and secondary options disabled, and
        // shows none of the panels or the footer.
        if (App.getFeatures().isMinimal()) {
            layout.findViewById(IdRes.splashPrimaryOption).setEnabled(false);
            layout.findViewById(IdRes.splashSecondaryOption).setEnabled(false);
            layout.setVisibility(View.VISIBLE);
        } else {
            // The alternative splash swaps the background, shows the extra panel and preselects an
            // option; otherwise only the default panel appears.
            if (App.getFeatures().hasAlternativeSplash()) {
                findViewById(IdRes.splashBackground).setBackgroundResource(
                        Dimens.splashAlternativeBackground);
                findViewById(IdRes.splashExtraPanel).setVisibility(View.VISIBLE);
                findViewById(IdRes.splashSelectedOption).setSelected(true);

                // On non-tablet devices, two disabled toggles and a note are shown as well.
                if (!Dimens.isTablet()) {
                    View toggle = findViewById(IdRes.splashFirstToggle);
                    toggle.setEnabled(false);
                    toggle.setVisibility(View.VISIBLE);
                    toggle = findViewById(IdRes.splashSecondToggle);
                    toggle.setEnabled(false);
                    toggle.setVisibility(View.VISIBLE);
                    findViewById(IdRes.splashToggleNote).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(IdRes.splashDefaultPanel).setVisibility(View.VISIBLE);
            }

            // The footer shows in every non-minimal case.
            findViewById(IdRes.splashFooter).setVisibility(View.VISIBLE);
        }
    }
}
