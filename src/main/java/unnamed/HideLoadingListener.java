/*
 * Removes the section's loading strip from layout when its animation callback fires; both callback
 * arguments are ignored.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

final class HideLoadingListener extends IntValueListener {
    final CategorySpinnerSection outer;

    HideLoadingListener(CategorySpinnerSection outer) {
        this.outer = outer;
    }

    @Override
    public final void onValue(Animator unused1, int unused2) {
        this.outer.loadingView.setVisibility(View.GONE);
    }
}
