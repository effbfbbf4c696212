/*
 * Gives the dialog queue its activity and the current tab.
 */
package unnamed;

import android.app.Activity;

public interface DialogHost {
    Activity getActivity();

    Tab getTab();
}
