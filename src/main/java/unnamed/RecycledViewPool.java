package unnamed;

import android.os.Build;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Holds one list of spare views for each ViewType. All lists are made up front, so recycle always
 * finds one.
 */
public final class RecycledViewPool {
	public final Map itemsByType = new HashMap();

	public RecycledViewPool() {
		for (int i = 0; i < ViewType.values().length; i++) {
			itemsByType.put(ViewType.values()[i], new LinkedList());
		}
	}

	public final void recycle(ViewType type, View view) {
		((LinkedList) itemsByType.get(type)).add(view);
		ViewUtils.detach(view);
		// Translation properties exist only from API 11, so older devices skip the reset.
		if (Build.VERSION.SDK_INT >= 11) {
			UiUtils.setTranslationX(view, 0.0F);
			UiUtils.setTranslationY(view, 0.0F);
		}
		view.clearAnimation();
		view.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
	}
}
