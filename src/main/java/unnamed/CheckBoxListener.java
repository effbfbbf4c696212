/*
 * Callback that receives the CheckBox an event concerns.
 */
package unnamed;

import com.opera.android.custom_views.CheckBox;

public interface CheckBoxListener
{
	void onCheckBox(CheckBox checkBox);
}
