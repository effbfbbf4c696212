package unnamed;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;

import com.opera.android.bar.TopToolbarContainer;

/** Controls the offset of the top toolbar as it is shown and hidden. */
public abstract class ToolbarVisibilityController implements ToolbarCallback {
    /** Whether the toolbar is currently visible. */
    boolean visible = true;
    /** Whether the visibility handling is active. */
    public boolean shown;
    /** Parent container for the host toolbar. */
    public TopToolbarContainer toolbar;
    /** Current animator instance, if some is running. null otherwise. */
    public ValueAnimator animator;
    /** Listener for offset changes of the toolbar. */
    public OffsetListener listener;
    /** Receiver of the visibility events. */
    private final ToolbarEventReceiver receiver = new ToolbarEventReceiver(this, (byte) 0);

    @Override
    public final void setToolbar(TopToolbarContainer toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void setListener(ToolbarListener listener) {
        // Throws ClassCastException unless the listener is an OffsetListener.
        this.listener = (OffsetListener) listener;
    }

    @Override
    public void setShown(boolean shown) {
        if (shown) {
            EventBus.register(receiver);
        } else {
            EventBus.unregister(receiver);
            // Hiding also sets the toolbar content INVISIBLE. Showing does not restore it here.
            toolbar.setContentVisibility(View.INVISIBLE);
        }
        this.shown = shown;
    }

    @Override
    public void onOffsetChanged(int offset) {
    }

    /**
     * Hides the toolbar.
     *
     * @param visible if true, the offset is reset at once; otherwise the hiding is animated.
     */
    final void setVisible(boolean visible) {
        // Both branches hide. True jumps to offset 0 without animation; false animates to the
        // hidden offset.
        if (visible) {
            this.visible = false;
            updateOffset(0);
        } else {
            animateVisible(false);
        }
    }

    /**
     * Sets the toolbar offset and notifies the listener of it.
     *
     * @param offset new toolbar offset.
     */
    final void updateOffset(int offset) {
        applyOffset(offset);
        // The listener is told only after the offset is applied. applyOffset, used for each
        // animation frame, does not notify.
        listener.onOffset(offset);
    }

    /** Sets the toolbar offset. */
    final void applyOffset(int offset) {
        toolbar.setScrollOffset(offset);
    }

    /**
     * Animates the visibility of the toolbar depending on whether it should appear or hide.
     *
     * @param visible if true, the toolbar should animate to reveal itself.
     * @return true iff an animator was set up (not the case when the target offset equals the
     * current one).
     */
    public boolean animateVisible(boolean visible) {
        // Cancels a running animation so only one animator drives the offset.
        if (animator != null) {
            animator.cancel();
        }
        this.visible = visible;

        // The current offset is the animation's start value.
        int prevOffset = toolbar.helper.targetOffset;
        // When hiding while the progress bar is showing, keep room for it.
        boolean progressAtBottom =
                !visible && toolbar.progressBar != null && toolbar.progressBar.isShowing();
        int targetOffset;
        // Hiding while the progress bar shows stops at the progress bar height, for example 4,
        // instead of 0.
        if (progressAtBottom) {
            Resources resources = toolbar.getResources();
            targetOffset = resources.getDimensionPixelSize(Dimens.progressBarHeight);
        } else if (visible) {
            targetOffset = toolbar.toolbarHeight;
        } else {
            targetOffset = 0;
        }

        // Nothing to animate. The listener still gets the target offset so it stays in step.
        if (prevOffset == targetOffset) {
            listener.onOffset(targetOffset);
            return false;
        }

        Resources resources = toolbar.getResources();
        int duration = resources.getInteger(UiUtils.animationDuration);
        animator = ValueAnimator.ofInt(new int[]{prevOffset, targetOffset});
        animator.setDuration(duration);
        animator.addListener(new VisibilityAnimationCallback(this, visible, targetOffset));
        animator.addUpdateListener(new AnimatorUpdateListener(this));
        // When hiding, the listener learns the target at the start. When revealing,
        // VisibilityAnimationCallback reports it at the end.
        if (!visible) {
            // Notify of the target offset in advance.
            listener.onOffset(targetOffset);
        }
        animator.start();
        return true;
    }
}
