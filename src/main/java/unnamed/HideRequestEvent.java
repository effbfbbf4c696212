package unnamed;

/**
 * Posted when the discover feed asks the start page to hide its loading view.
 */
public final class HideRequestEvent {
}
