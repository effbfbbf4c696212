/*
 * Forwards clicks to the owning ViewStubButton's performAction; owner must be set before any
 * click.
 */
package unnamed;

import android.view.View;

final class StubClickListener implements View.OnClickListener {
    public ViewStubButton owner;

    private StubClickListener() {
    }

    StubClickListener(byte marker) {
        this();
    }

    @Override
    public final void onClick(View view) {
        owner.performAction();
    }
}
