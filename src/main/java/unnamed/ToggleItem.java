package unnamed;

import android.util.SparseArray;

/**
 * An item with a checked state that a tap on its drawable flips.
 */
public final class ToggleItem {
    private static final SparseArray items = new SparseArray();
    public final int id;
    public boolean checked;
    private final boolean toggleable;

    public ToggleItem(int id, boolean checked, boolean toggleable) {
        this.id = id;
        this.checked = checked;
        this.toggleable = toggleable;
        items.put(id, this);
    }

    /** The item made last with the id, or null. */
    public static ToggleItem find(int id) {
        return (ToggleItem) items.get(id);
    }

    public final boolean isToggleable() {
        return toggleable;
    }
}
