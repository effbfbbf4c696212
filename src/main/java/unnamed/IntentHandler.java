/*
 * Turns incoming Intents into browser actions posted on the event bus. handleIntent first accepts
 * intents that UiUtils.isSpecialIntent flags or that AdxLaunchTracker takes as deep links, doing
 * nothing more with them. It then dispatches on the action: web and voice searches load the query
 * as typed text, and no action, VIEW, MAIN and NFC open the intent's data URL. The downloads,
 * tab-activation and assist actions go to their handlers, and the return value says whether the
 * intent was consumed.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.opera.android.downloads.DownloadNotifierReceiver;

import java.util.ArrayList;

public final class IntentHandler
{
	public static String getUrlFromIntent(Intent intent)
	{
		String url = null;
		// The downloads action carries no page to open, so its data string is ignored.
		if (intent != null && !"com.opera.android.action.SHOW_DOWNLOADS".equals(intent.getAction()))
			url = intent.getDataString();
		return url;
	}

	private static void post(Object object)
	{
		// Each request posted here follows a LostPasswordOpenedEvent on the bus.
		EventBus.post(new LostPasswordOpenedEvent());
		EventBus.post(object);
	}

	public static boolean handleIntent(Intent intent, TabManager tabManager)
	{
		boolean handled = false;
		if (intent != null) {
			if (UiUtils.isSpecialIntent(intent)) {
				handled = true;
			} else {
				if (AdxLaunchTracker.handleDeepLink(intent))
					handled = true;
				else {
					String action = intent.getAction();
					if (action == null)
						handled = openUrl(getUrlFromIntent(intent));
					else if (action.equals("android.intent.action.WEB_SEARCH")){
						String query = intent.getStringExtra("query");
						// The query opens in a new tab as typed text, so it is searched; a missing
						// query opens nothing.
						if (!TextUtils.isEmpty(query))
							post(new LoadRequest(query, AnimationType.TYPED, true));
						// Counted as handled even without a query, unlike voice search, which
						// returns false when there is no first match.
						handled = true;
					} else if (action.equals("android.speech.action.VOICE_SEARCH_RESULTS")) {
						ArrayList<String> matches = intent.getStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS");
						if (matches != null && !matches.isEmpty() && matches.get(0) != null) {
							String match = matches.get(0);
							post(new LoadRequest(match, AnimationType.TYPED, true));
							handled = true;
						}
					} else if (!action.equals("android.nfc.action.NDEF_DISCOVERED") && !action.equals("android.intent.action.VIEW") && !action.equals("android.intent.action.MAIN")) {
						if (action.equals("com.opera.android.action.SHOW_DOWNLOADS")) {
							DownloadNotifierReceiver.showDownloads(intent);
							handled = true;
						} else if (action.equals("com.opera.android.action.ACTIVATE_TAB")) {
							tabManager.activateTab(intent);
							handled = true;
						} else if (action.equals("android.intent.action.ASSIST")) {
							EventBus.post(new AssistEvent(intent.getBooleanExtra("com.opera.android.extra.ACTIVITY_IN_FOREGROUND", false)));
							handled = true;
						}
					} else
						handled = openUrl(getUrlFromIntent(intent));
				}
			}
		}
		return handled;
	}

	private static boolean openUrl(String url)
	{
		boolean handled = true;
		// An empty or missing URL is not handled, so handleIntent returns false for such intents.
		if (TextUtils.isEmpty(url))
			handled = false;
		else {
			String loadUrl = url;
			if (loadUrl.startsWith("about:")) {
				// any "about:" url opens the browser's own about page
				loadUrl = new String("opera://about/");
			}
			post(new LoadRequest(loadUrl, AnimationType.EXTERNAL, true));
		}
		return handled;
	}
}
