/*
 * Modal anchored popup that hosts a support Fragment and dims the screen behind it. create sets
 * the fragment, the fragmentPopup layout and the preferred position. When the popup is attached,
 * the root view's Dimmer is found and dims. Once the content is inflated, the fragment is added to
 * the fragment container and recorded on the back stack. dismiss pops that entry and undims before
 * the base dismiss.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.opera.android.Dimmer;

public final class DimmerFragment extends AnchoredPopupView
	implements PopupListener
{
	private Fragment fragment;
	private boolean shown;
	/**
	 * Looked up from this instance's parent root view when the parent is attached.
	 */
	private Dimmer dimmer;

	private DimmerFragment(Context context)
	{
		super(context);
	}

	public static DimmerFragment create(Context context, Fragment fragment, PopupPosition popupPosition)
	{
		DimmerFragment dimmerFragment = new DimmerFragment(context);
		dimmerFragment.fragment = fragment;
		dimmerFragment.shown = true;
		dimmerFragment.setContentLayout(ResourceIds.fragmentPopup);
		dimmerFragment.preferredPosition = popupPosition;
		return dimmerFragment;
	}

	@Override
	public final void setupClickListener() {}

	@Override
	public final void onParentAttached(ViewGroup parent)
	{
		// Looked up once and cached; dismiss calls undim on it, so it expects onParentAttached to
		// have run first.
		if (dimmer == null)
			dimmer = (Dimmer)parent.getRootView().findViewById(IdRes.dimmer);
		dimmer.dim(this, dimmer.dimColor, 200);
	}

	@Override
	public final void onContentInflated()
	{
		FragmentTransaction transaction = ((BaseActivity)getContext()).getSupportFragmentManager().beginTransaction();
		transaction.add(IdRes.fragmentContainer, fragment);
		// The back stack entry is what lets dismiss remove the fragment with popBackStack.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public final void dismiss()
	{
		((BaseActivity)getContext()).getSupportFragmentManager().popBackStack();
		dimmer.undim(this);
		super.dismiss();
	}

	@Override
	public final boolean isOutsideTouchable()
	{
		return shown;
	}

	@Override
	public final boolean isModal()
	{
		return true;
	}
}
