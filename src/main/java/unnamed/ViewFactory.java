package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * Creates the app's own views that layouts name without their package (for example
 * "StylingTextView"), looking in the packages that hold them.
 */
public final class ViewFactory {
    private static final String[] PACKAGES = {
            "com.opera.android.custom_views.",
            "com.opera.android.",
            "com.opera.android.bar.",
            "unnamed."
    };

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (name.indexOf('.') >= 0) {
            return null;
        }
        for (String prefix : PACKAGES) {
            try {
                Class<? extends View> type = Class.forName(prefix + name).asSubclass(View.class);
                Constructor<? extends View> constructor = type.getConstructor(Context.class, AttributeSet.class);
                return constructor.newInstance(context, attrs);
            } catch (ClassNotFoundException | ClassCastException | NoSuchMethodException e) {
                // not in this package
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + name, e);
            }
        }
        return null;
    }
}
