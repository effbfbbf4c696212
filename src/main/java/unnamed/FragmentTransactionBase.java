/*
 * Abstract fragment transaction API: the fragment, animation, transition and back-stack methods
 * return the transaction so calls can chain, and commit or commitAllowingStateLoss ends the chain
 * with an int result.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransactionBase {
	public abstract int commit();

	public abstract FragmentTransactionBase setTransition(int transit);

	public abstract FragmentTransactionBase setCustomAnimations(
            int enter, int exit, int popExit, int popEnter);

	public abstract FragmentTransactionBase addFragmentToContainer(int container, Fragment fragment);

	public abstract FragmentTransactionBase addFragment(Fragment fragment);

    public abstract FragmentTransactionBase addFragmentWithTag(Fragment fragment, String tag);

	public abstract FragmentTransactionBase addToBackStack(String string);

	public abstract int commitAllowingStateLoss();

	public abstract FragmentTransactionBase replaceFragment(int i, Fragment fragment);
}
