package unnamed;

/**
 * One tab drawn in the tab switcher: its place among the seven slots and its drawn width.
 */
public final class Slot {
    public int index;
    public int width;

    public Slot(byte b) {
    }
}
