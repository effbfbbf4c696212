package unnamed;

import java.util.List;

/**
 * Takes list entries out of the bookmark list once their removal has been shown.
 */
interface ItemRemovalCallback {
    void onItemsRemoved(List items);
}
