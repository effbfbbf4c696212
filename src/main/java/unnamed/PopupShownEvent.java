package unnamed;

/**
 * Posted when a popup is shown over the start page.
 */
public final class PopupShownEvent {
}
