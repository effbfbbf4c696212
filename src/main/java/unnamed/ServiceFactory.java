/*
 * Builds the concrete services that ComponentFactory callers obtain, most of them as new instances
 * on each call. createPageHandler picks a PageHandler by PageType: OLD_FAVORITES always gets an
 * import action, and every other type except BREAM_FILES gets null while Dimens.isBreamEnabled()
 * is false. The remaining types go through a switch. Suggestion managers come from the native Mini
 * layer, and the crash handler wraps a minidump uploader. createContextBase uses the application's
 * own context.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.android.OperaMiniApplication;
import com.opera.android.op.Mini;
import com.opera.android.op.OpSuggestionManager;

/**
 * A factory for accessing Browser service implementations around the application.
 */
public final class ServiceFactory extends ComponentFactory {
    /**
     * Kept for createContextBase, which reads its application context.
     */
    final OperaMiniApplication application;

    public ServiceFactory(OperaMiniApplication application, Context context) {
        super(context);
        this.application = application;
    }

    @Override
    public final PageHandler createPageHandler(PageType pageType) {
        if (pageType == PageType.OLD_FAVORITES) {
            return new ImportCollectionAction(this);
        }

        // Example: with Bream disabled, HISTORY returns null here, while BREAM_FILES passes this
        // test but has no case in the switch, so it reaches default and also returns null.
        if (pageType != PageType.BREAM_FILES && !Dimens.isBreamEnabled()) {
            // don't create any pages when Bream data is not being used
            return null;
        }
        switch (pageType) {
            case TABS:
                return new TabsPage();
            case HISTORY:
                // HISTORY and PASSWORDS share ListPage and differ only in store id and the string
                // argument.
                return new ListPage(StoreId.HISTORY, "all");
            case PASSWORDS:
                return new ListPage(StoreId.WAND, "wand");
            case BREAM_BOOKMARKS:
                return new BookmarkPage(new ResourceStreamProvider());
            case SPEED_DIAL:
                // SPEED_DIAL gets an action handler, not a page; its execute runs the Bream import
                // and returns DONE.
                return new ImportBreamAction(this);
            case SEARCH_ENGINES:
                return new SearchEnginesPage();
            case SETTINGS:
                return new SettingsPage();
            case BREAM_DATA_STORE:
                return new DataStorePage(StoreId.SPEED_DIAL);
            default:
                return null;
        }
    }

    @Override
    public final BookmarkStore createBookmarkStore() {
        return new BookmarkStore();
    }

    @Override
    public final PageView createPageView(ViewGroup root) {
        return new PageView(root);
    }

    @Override
    public final BookmarksModel createBookmarksModel() {
        return new FavoritesManager();
    }

    @Override
    public final SpeedDialStore createSpeedDialStore() {
        return new BookmarkManager();
    }

    @Override
    public final SettingsManager createSettingsManager() {
        return new SettingsValueProvider();
    }

    @Override
    public final TabModel createTabModel() {
        return new TabModel();
    }

    @Override
    public final OpSuggestionManager createSuggestionManager() {
        // Unlike createSecondarySuggestionManager, this manager goes through UiUtils.configureSuggestions
        // on every call.
        OpSuggestionManager manager = Mini.GetSuggestionManager();
        UiUtils.configureSuggestions(manager);
        return manager;
    }

    @Override
    public final OpSuggestionManager createSecondarySuggestionManager() {
        return Mini.GetEmptySuggestionManager();
    }

    @Override
    public final HistoryModel createHistoryModel() {
        return new HistoryModel();
    }

    @Override
    public final CrashHandler createCrashHandler() {
        // Each call builds a new CrashHandler with its own BreakpadMinidumpUploader.
        return new CrashHandler(new BreakpadMinidumpUploader());
    }

    @Override
    public final UrlFormatter createUrlFormatter() {
        // UrlPrefixer stores this factory, but formatUrl does not read it.
        return new UrlPrefixer(this);
    }

    @Override
    public final SyncManager createSyncManager() {
        return new SyncManager();
    }

    @Override
    public final RequestSink createRequestSink() {
        return new NativeHttpClient();
    }

    @Override
    public final ContextBase createContextBase() {
        // Uses the application's context rather than the context passed to super.
        return new ContextPreferences(application.getApplicationContext());
    }
}
