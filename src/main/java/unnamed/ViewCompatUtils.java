package unnamed;

import android.view.View;

/**
 * Reads and sets a view's layer type (View.LAYER_TYPE_NONE 0, SOFTWARE 1, HARDWARE 2).
 */
public final class ViewCompatUtils {
    private ViewCompatUtils() {
    }

    public static int getLayerType(View view) {
        return view.getLayerType();
    }

    public static void setLayerType(View view, int layerType) {
        view.setLayerType(layerType, null);
    }
}
