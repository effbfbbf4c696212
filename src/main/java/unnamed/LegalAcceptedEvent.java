package unnamed;

/**
 * Posted when the user accepts the legal text; the launcher then records the acceptance.
 */
public final class LegalAcceptedEvent {
}
