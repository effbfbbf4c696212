/*
 * Fades an upgrade-screen text view from transparent to opaque over the given duration, as the
 * last step of a text swap.
 */
package unnamed;

import android.widget.TextView;

final class FadeInTextRunnable implements Runnable {

    final UpgradeFragment fragment;
    final TextView view;
    final int duration;

    FadeInTextRunnable(UpgradeFragment fragment, TextView view, int duration) {
        this.fragment = fragment;
        this.view = view;
        this.duration = duration;
    }

    @Override
    public final void run() {
        UpgradeFragment.animateAlpha(view, 0.0f, 1.0f, duration);
    }

}
