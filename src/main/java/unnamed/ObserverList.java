package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of a model.
 */
final class ObserverList {
    private final List observers = new ArrayList();

    void clear() {
        observers.clear();
    }
}
