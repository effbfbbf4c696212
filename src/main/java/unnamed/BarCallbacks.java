package unnamed;

import android.graphics.Rect;

/**
 * Callback set; every method returns void.
 */
public interface BarCallbacks {
    void setTitle(CharSequence title);

    void setUrl(String url, boolean parse);

    void setEditing(boolean edit);

    void onBack();

    void hideKeyboard();

    void showMenu();

    void refresh();

    void setHint(CharSequence hint, int ratio);

    void setAnchorRect(Rect anchor);

    /** The action button in its stop state was pressed. */
    void stopLoading();

    /** The action button in its reload state was pressed. */
    void reloadCurrentTab();

    /** The text of the URL field changed (while typing). */
    void setUrlInternal(CharSequence text);

    /** Text that looks like an address was entered; origin is an AnimationType. */
    void setUrlInternal(CharSequence text, int origin);

    /** Text that is not an address was entered; useCategory tells whether the search category shows. */
    void search(String query, boolean useCategory);
}
