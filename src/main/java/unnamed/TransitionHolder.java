package unnamed;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opera.android.TabMenu;

/**
 * The views the tab menu animates a tab's picture in, laid over the page: the picture (view) and
 * a plain layer that fades with it (overlayView), with the state of the running transition.
 */
public final class TransitionHolder {
    public final TabMenu menu;
    public final ImageView view;
    public final View overlayView;
    public Tab tab;
    public TransitionRunnable runnable;
    public DelayedAnimation delayedAnimation;
    public FadeListener fadeListener;
    public boolean fadeIn;
    private Snapshot snapshot;

    public TransitionHolder(TabMenu menu, FrameLayout container) {
        this.menu = menu;
        overlayView = new View(container.getContext());
        overlayView.setBackgroundColor(Color.WHITE);
        overlayView.setVisibility(View.INVISIBLE);
        container.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setVisibility(View.INVISIBLE);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the snapshot in the picture view, holding a reference to it; null clears it. */
    public final void setSnapshot(Snapshot snapshot) {
        if (snapshot == this.snapshot) {
            return;
        }
        if (this.snapshot != null) {
            view.setImageDrawable(null);
            this.snapshot.release();
        }
        this.snapshot = snapshot;
        if (snapshot != null) {
            snapshot.retain();
            view.setImageDrawable(new BitmapDrawable(view.getResources(), snapshot.bitmap));
        }
    }
}
