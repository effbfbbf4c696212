package unnamed;

/**
 * Posted when an item of the add-tab menu was picked that the menu does not handle itself (a new
 * tab).
 */
public final class MenuFallbackEvent {
}
