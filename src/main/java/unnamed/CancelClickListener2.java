/*
 * Click handler that dismisses the given edit fragment without running any of the save steps.
 */
package unnamed;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final FavoriteEditFragment fragment;

    CancelClickListener2(FavoriteEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View paramView) {
        fragment.dismiss();
    }
}
