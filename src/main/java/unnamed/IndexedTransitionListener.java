package unnamed;

/**
 * Forwards only the end event, with the stored index, to the target. Cancel, repeat and start
 * events do nothing.
 */
public final class IndexedTransitionListener implements AnimatorEventListener {
    final IntValueListener target;
    final int position;

    public IndexedTransitionListener(IntValueListener listener, int index) {
        target = listener;
        position = index;
    }

    @Override
    public final void animationCanceled(Dialog2 animator) {
        IntValueListener listener = target;
        int index = position;
    }

    @Override
    public final void animationEnded(Dialog2 animator) {
        target.onValue(animator, position);
    }

    @Override
    public final void animationRepeated(Dialog2 animator) {
        IntValueListener listener = target;
        int index = position;
    }

    @Override
    public final void animationStarted(Dialog2 animator) {
        IntValueListener listener = target;
        int index = position;
    }
}
