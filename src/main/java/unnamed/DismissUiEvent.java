package unnamed;

/**
 * Asks for the overlays to be dismissed.
 */
public final class DismissUiEvent {
}
