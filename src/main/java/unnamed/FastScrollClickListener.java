/*
 * Scrolls the target to the edge in the button's direction, which is read at click time, so a
 * later direction change takes effect on the next click.
 */
package unnamed;

import android.view.View;

import com.opera.android.browser.FastScrollButton;

public final class FastScrollClickListener implements View.OnClickListener {
    final FastScrollButton button;
    final FastScrollTarget listener;

    public FastScrollClickListener(FastScrollButton button, FastScrollTarget listener) {
        this.button = button;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.scrollToEdge(FastScrollButton.getDirection(this.button));
    }
}
