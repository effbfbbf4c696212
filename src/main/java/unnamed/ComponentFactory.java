/*
 * Abstract factory through which a subclass supplies the app's components, from page handlers and
 * page views to data models, suggestion managers and service objects. It keeps only the Context
 * passed to its constructor. Every create method is abstract, so the subclass decides what each
 * one returns, including whether it builds a new object or reuses one.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.android.op.OpSuggestionManager;

public abstract class ComponentFactory
{
	final Context context;

	protected ComponentFactory(Context paramContext)
	{
		this.context = paramContext;
	}

	public abstract PageHandler createPageHandler(PageType paramPageType);
	public abstract BookmarkStore createBookmarkStore();
	public abstract PageView createPageView(ViewGroup paramViewGroup);
	public abstract BookmarksModel createBookmarksModel();
	public abstract SpeedDialStore createSpeedDialStore();
	public abstract SettingsManager createSettingsManager();
	public abstract TabModel createTabModel();
	public abstract OpSuggestionManager createSuggestionManager();
	public abstract OpSuggestionManager createSecondarySuggestionManager();
	public abstract HistoryModel createHistoryModel();
	public abstract CrashHandler createCrashHandler();
	public abstract UrlFormatter createUrlFormatter();
	public abstract SyncManager createSyncManager();
	public abstract RequestSink createRequestSink();
	public abstract ContextBase createContextBase();
}
