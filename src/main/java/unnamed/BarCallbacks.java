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
}
