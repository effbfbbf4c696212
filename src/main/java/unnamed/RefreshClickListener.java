/*
 * Posts loading-on, then has the feed controller run requestFinish with a callback that later
 * posts loading-off.
 */
package unnamed;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final CategorySpinnerSection outer;

    RefreshClickListener(CategorySpinnerSection outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        EventBus.post(new LoadingEvent(true));
        outer.owner.requestFinish(new RefreshCallback(this));
    }
}
