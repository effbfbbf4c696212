/*
 * Callbacks a scroll container uses to notify the start page of attach and visibility changes.
 */
package unnamed;

public interface StartPageListener
{
	void onAttached();
	void onVisibilityChanged(boolean flag);
}
