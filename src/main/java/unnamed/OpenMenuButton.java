/*
 * Clickable text span with pressed and unpressed colors; clicking it posts a LegalTextEvent.
 */
package unnamed;

import android.view.View;

public final class OpenMenuButton extends ColoredClickableSpan {
    public OpenMenuButton(int unpressed, int pressed) {
		super(unpressed, pressed);
	}

	@Override
    public final void onClick(View view) {
        EventBus.post(new LegalTextEvent());
	}
}
