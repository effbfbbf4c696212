/*
 * Forwards clicks to its owner's performAction; owner must be assigned before the first click.
 */
package unnamed;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	MenuButtonItem owner;

	private MenuClickListener() {
	}

	MenuClickListener(byte marker) {
		this();
	}

	@Override
    public final void onClick(View view) {
		owner.performAction();
	}
}
