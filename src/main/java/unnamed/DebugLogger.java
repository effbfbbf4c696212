package unnamed;

import android.view.View;

/**
 * Logs the size and state of a view on each draw while enabled (off in this build).
 */
public final class DebugLogger {
    public static boolean enabled;
    private final String tag;
    private final View view;

    public DebugLogger(String tag, View view) {
        this.tag = tag;
        this.view = view;
    }

    public final void dump() {
        UiUtils.log(tag, view.getWidth() + "x" + view.getHeight() + " enabled=" + view.isEnabled());
    }
}
