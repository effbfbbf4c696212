package unnamed;

/**
 * Forwards only the end event, with the stored index, to the target. Cancel, repeat and start
 * events do nothing.
 */
public final class IndexedTransitionListener implements MenuHost {
    final IntValueListener target;
    final int position;

    public IndexedTransitionListener(IntValueListener listener, int index) {
        target = listener;
        position = index;
    }

    @Override
    public final void onAnimationCancel(Dialog2 animator) {
        IntValueListener listener = target;
        int index = position;
    }

    @Override
    public final void onAnimationEnd(Dialog2 animator) {
        target.onValue(animator, position);
    }

    @Override
    public final void onAnimationRepeat(Dialog2 animator) {
        IntValueListener listener = target;
        int index = position;
    }

    @Override
    public final void onAnimationStart(Dialog2 animator) {
        IntValueListener listener = target;
        int index = position;
    }
}
