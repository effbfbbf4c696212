package unnamed;

/**
 * Posted when the tab count button is clicked: the tab switcher opens (or closes).
 */
public final class ShowTabsEvent {
}
