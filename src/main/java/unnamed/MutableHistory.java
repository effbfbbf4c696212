package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A History built in Java: a list of entries and a current index (0 by default).
 */
public final class MutableHistory implements History {
    public final List entries = new ArrayList();
    public int currentIndex;

    @Override
    public final int size() {
        return entries.size();
    }

    @Override
    public final NavigationEntry get(int index) {
        return (NavigationEntry) entries.get(index);
    }

    @Override
    public final int getCurrentIndex() {
        return currentIndex;
    }
}
