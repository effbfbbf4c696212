/*
 * Event carrying a list index that BusSubscriber stores and selects.
 */
package unnamed;

public final class SelectIndexEvent {
    public final int index;

    public SelectIndexEvent(int index) {
        this.index = index;
    }
}
