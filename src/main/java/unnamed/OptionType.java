/*
 * Lists the option kinds with the buttons each one allows; only FAVORITE allows the pen.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum OptionType {
    FAVORITE(ActionButton.TRASH_CAN, ActionButton.PEN),
    FAVORITE_NO_EDIT(ActionButton.TRASH_CAN),
    SEARCH_ENGINE(ActionButton.TRASH_CAN);

    public final List allowedItems;

    OptionType(ActionButton... types) {
        // The list is read-only, so callers can't change a kind's buttons.
        this.allowedItems = Collections.unmodifiableList(Arrays.asList(types));
    }
}
