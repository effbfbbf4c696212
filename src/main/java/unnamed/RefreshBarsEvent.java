package unnamed;

/**
 * Asks for the overlays over the bars to be closed, so the bars show again.
 */
public final class RefreshBarsEvent {
}
