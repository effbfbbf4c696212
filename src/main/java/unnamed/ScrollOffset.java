/*
 * A history step made of a direction and a count of entries, one by default;
 * BrowserEventHandler2.scroll consumes it.
 */
package unnamed;

public class ScrollOffset {
    public final int direction;
    public final int count;

    public ScrollOffset(int direction) {
        this(direction, 1);
    }

    public ScrollOffset(int direction, int amount) {
        this.direction = direction;
        this.count = amount;
    }
}
