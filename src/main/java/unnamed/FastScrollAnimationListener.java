package unnamed;

import com.opera.android.browser.FastScrollButton;

public final class FastScrollAnimationListener implements MenuHost {
    final FastScrollButton button;
    final long delay;
    private boolean cancelled;

    public FastScrollAnimationListener(FastScrollButton button, long delayAmount) {
        this.button = button;
        this.delay = delayAmount;
    }

    @Override
    public final void onStart(Dialog2 animator) {
        // Set at start, so the direction reset in onEnd happens only if onStart never ran.
        cancelled = true;
    }

    @Override
    public final void onPause(Dialog2 animator) {
    }

    @Override
    public final void onEnd(Dialog2 animator) {
        // Clicks are detached at every end. delay is released whether or not the direction was
        // reset.
        button.setOnClickListener(null);
        if (!cancelled) {
            FastScrollButton.setDirectionOf(button, ScrollDirection.NONE);
        }
        AnimatorFactory.release(delay);
    }

    @Override
    public final void onResume(Dialog2 animator) {
    }
}
