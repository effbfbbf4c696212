/*
 * Pairs any payload with the button type shown for it.
 */
package unnamed;

public class ToolbarItem {
    public final Object payload;
    public final ActionButton type;

    public ToolbarItem(Object payload, ActionButton type) {
        this.payload = payload;
        this.type = type;
    }
}
