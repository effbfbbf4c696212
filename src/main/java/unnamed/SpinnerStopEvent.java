package unnamed;

/**
 * Asks the pull-to-refresh spinner to go away, whatever its state.
 */
public final class SpinnerStopEvent {
}
