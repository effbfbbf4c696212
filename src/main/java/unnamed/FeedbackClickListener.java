/*
 * Handles the grid button click by posting an open event carrying a new category grid fragment.
 */
package unnamed;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    final CategorySpinnerSection outer;

    FeedbackClickListener(CategorySpinnerSection outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        CategoryGridFragment panel = new CategoryGridFragment();
        EventBus.post(new OpenEvent(panel));
    }
}
