package unnamed;

/**
 * Posted when a tab's page gains or loses the input focus.
 */
public final class TabFocusEvent {
    public final Tab tab;
    public final boolean focused;

    public TabFocusEvent(Tab tab, boolean focused) {
        this.tab = tab;
        this.focused = focused;
    }
}
