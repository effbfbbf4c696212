/*
 * Supplies the content view for an expandable button by inflating a ViewStub and hiding the result
 * as GONE, and lists the reload and close ids that ItemClickHandler handles.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

final class ViewStubInflater implements ExpandableContent {
    private final ViewStub stub;

    private ViewStubInflater(ViewStub stub) {
        this.stub = stub;
    }

    ViewStubInflater(ViewStub stub, byte marker) {
        this(stub);
    }

    @Override
    public final View createContent(View view, LayoutInflater layoutInflater) {
        // ViewStub.inflate works only once, because the stub leaves its parent; a second call
        // throws IllegalStateException.
        View inflated = stub.inflate();
		inflated.setVisibility(View.GONE);
		return inflated;
    }

	@Override
    public final int[] getIds() {
		return new int[]{
				IdRes.reloadButton,
				IdRes.closeButton,
		};
	}
}
