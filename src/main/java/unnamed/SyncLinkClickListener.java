/*
 * Clickable span with normal and pressed colors; its click posts a LinkActionEvent carrying the
 * action code given at construction.
 */
package unnamed;

import android.view.View;

public final class SyncLinkClickListener extends ColoredClickableSpan {

    public SyncLinkClickListener(int normalColor, int pressedColor, int action) {
        super(normalColor, pressedColor);
        linkAction = action;
    }

    @Override
    public final void onClick(View v) {
        EventBus.post(new LinkActionEvent(linkAction));
    }

    private final int linkAction;
}
