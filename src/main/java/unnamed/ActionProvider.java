/*
 * Supplies the action bar with one item: a label whose id is file_size. The rename dialog later
 * writes the download's formatted size into that label.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class ActionProvider implements ActionItemFactory {
    private ActionProvider() {
    }

    ActionProvider(byte mark) {
        this();
    }

    @Override
    public final List createItems(Context context) {
        ActionItem[] providers = new ActionItem[1];
        int id = IdRes.file_size;
        providers[0] = new LabelActionItem(id, (byte) 0);
        return Arrays.asList(providers);
    }
}
