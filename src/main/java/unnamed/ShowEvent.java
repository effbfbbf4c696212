package unnamed;

/**
 * Asks the bars to show themselves briefly (the action bar's container, the bottom bar's
 * highlight), drawing the eye to them.
 */
public final class ShowEvent {
}
