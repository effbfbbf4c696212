/*
 * Otto subscriber that resets the native folds when a session starts, and reapplies tab enabling
 * when the start_page_tabs setting changes.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class SessionListener2 {
	@Subscribe
	public final void onSessionStart(SessionEvent event) {
		AppContext.instance.nativeBridge.resetFolds();
	}

	@Subscribe
	public final void onSettingChanged(NamedKey setting) {
		if ("start_page_tabs".equals(setting.name)) {
			StartPageController.assertMainThread();
		}
	}

	private SessionListener2() {
	}

	SessionListener2(byte unused) {
		this();
	}
}
