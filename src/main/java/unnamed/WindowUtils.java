package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window settings for the modes of the browser window.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** While the address is edited the window shrinks above the keyboard. */
    public static void enterEditingMode(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Back to browsing: the keyboard pans the window; private windows are kept off screenshots. */
    public static void setMode(Window window, WindowMode mode) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (mode == WindowMode.PRIVATE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
