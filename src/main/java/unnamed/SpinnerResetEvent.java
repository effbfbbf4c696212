package unnamed;

/**
 * Asks the pull-to-refresh spinner to go away if it is placed.
 */
public final class SpinnerResetEvent {
}
