package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables from resources, each a copy of its own (mutated), so tinting one leaves the
 * others alone.
 */
public final class DrawableLoader {
    private DrawableLoader() {
    }

    public static Drawable load(Context context, int id) {
        Drawable drawable = context.getResources().getDrawable(id, context.getTheme());
        return drawable != null ? drawable.mutate() : null;
    }

    /** Whether the id names a drawable resource. */
    public static boolean canLoad(Resources resources, int id) {
        if (id == 0) {
            return false;
        }
        try {
            String type = resources.getResourceTypeName(id);
            return "drawable".equals(type) || "mipmap".equals(type);
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
