package unnamed;

import com.opera.android.TabContainer;

import java.util.Comparator;

/**
 * Orders tab slots by drawn width, narrowest first, so the nearer (wider) tabs are drawn over the
 * farther ones.
 */
public final class SlotComparator implements Comparator {
    final TabContainer container;

    public SlotComparator(TabContainer container) {
        this.container = container;
    }

    @Override
    public final int compare(Object a, Object b) {
        return Integer.compare(((Slot) a).width, ((Slot) b).width);
    }
}
