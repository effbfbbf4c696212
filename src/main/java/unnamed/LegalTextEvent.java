package unnamed;

/**
 * Posted when the user taps the license link of the EULA screen; the legal text is then shown.
 */
public final class LegalTextEvent {
}
