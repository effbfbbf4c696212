package unnamed;

/**
 * Maps OpenEvent.transactionType (less one) to the transaction it asks for: 1 replace, 2 add.
 */
final class AnimationStateMap {
    static final int[] stateOrdinals = {1, 2};

    private AnimationStateMap() {
    }
}
