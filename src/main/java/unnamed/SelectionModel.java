package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The speed dial entries indexed by title; several entries may share a title.
 */
public final class SelectionModel {
    private final Map byTitle = new HashMap();

    public void put(String title, FavoriteItem item) {
        List items = (List) byTitle.get(title);
        if (items == null) {
            items = new ArrayList();
            byTitle.put(title, items);
        }
        items.add(item);
    }

    /**
     * Removes the item under whatever title it was put.
     */
    public void remove(FavoriteItem item) {
        for (Iterator it = byTitle.values().iterator(); it.hasNext();) {
            List items = (List) it.next();
            if (items.remove(item) && items.isEmpty()) {
                it.remove();
            }
        }
    }
}
