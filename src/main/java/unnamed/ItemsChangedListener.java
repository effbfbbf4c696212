package unnamed;

import java.util.List;

/**
 * Told of the items an action mode was confirmed for.
 */
public interface ItemsChangedListener {
    void onItemsChanged(List items);
}
