package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The splash screen shown while the browser starts: its parts stand one above the other in
 * portrait and side by side in landscape.
 */
public class BaseSplashView extends LinearLayout {
    public BaseSplashView(Context context) {
        super(context);
    }

    public BaseSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPortrait(boolean portrait) {
        setOrientation(portrait ? VERTICAL : HORIZONTAL);
    }
}
