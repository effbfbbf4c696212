package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the soft input mode a text dialog needs (keyboard shown, window resized) and reads the one
 * to restore after it.
 */
final class InputModeHelper {
    private InputModeHelper() {
    }

    static int currentMode(Window window) {
        return window.getAttributes().softInputMode;
    }

    static void applyTo(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
