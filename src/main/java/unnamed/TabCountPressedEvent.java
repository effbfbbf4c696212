package unnamed;

/**
 * Posted when the tab count button is pressed down, before the click: the current tab's thumbnail is taken for the tab switcher.
 */
public final class TabCountPressedEvent {
}
