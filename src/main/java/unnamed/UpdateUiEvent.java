package unnamed;

/**
 * Asks the activity to bring its UI up to date.
 */
public final class UpdateUiEvent {
}
