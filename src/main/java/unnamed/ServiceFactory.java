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
     * Only used to supply the application context to createPreferences; the constructor's context
     * goes to ComponentFactory.
     */
    final OperaMiniApplication application;

    public ServiceFactory(OperaMiniApplication application, Context context) {
        super(context);
        this.application = application;
    }

    @Override
    public final PageHandler createPage(PageType pageType) {
        // Handled before the Bream check, so the collection import is available even when Bream is
        // disabled.
        if (pageType == PageType.OLD_FAVORITES) {
            return new ImportCollectionAction(this);
        }

        // While Bream is disabled, every type except OLD_FAVORITES and BREAM_FILES gets null.
        if (pageType != PageType.BREAM_FILES && !Dimens.isBreamEnabled()) {
            // don't create any pages when Bream data is not being used
            return null;
        }
        // Any type without a case, BREAM_FILES included, falls to default and yields null, so
        // callers must handle null.
        switch (pageType) {
            case TABS:
                return new TabsPage();
            case HISTORY:
                return new ListPage(StoreId.HISTORY, "all");
            case PASSWORDS:
                return new ListPage(StoreId.WAND, "wand");
            case BREAM_BOOKMARKS:
                return new BookmarkPage(new ResourceStreamProvider());
            case SPEED_DIAL:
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
    public final BookmarkStore createTabStore() {
        return new BookmarkStore();
    }

    @Override
    public final PageView createPageView(ViewGroup root) {
        return new PageView(root);
    }

    @Override
    public final BookmarksModel createSessionStore() {
        return new FavoritesManager();
    }

    @Override
    public final SpeedDialStore createSpeedDialStore() {
        return new BookmarkManager();
    }

    @Override
    public final SettingsManager createBookmarkModel() {
        return new SettingsValueProvider();
    }

    @Override
    public final TabModel createTabModel() {
        return new TabModel();
    }

    @Override
    public final OpSuggestionManager getSuggestionManager() {
        // Unlike getEmptySuggestionManager, this manager goes through UiUtils.configureSuggestions
        // on every call.
        OpSuggestionManager manager = Mini.GetSuggestionManager();
        UiUtils.configureSuggestions(manager);
        return manager;
    }

    @Override
    public final OpSuggestionManager getEmptySuggestionManager() {
        return Mini.GetEmptySuggestionManager();
    }

    @Override
    public final HistoryModel createHistoryModel() {
        return new HistoryModel();
    }

    @Override
    public final CrashHandler createCrashReporter() {
        return new CrashHandler(new BreakpadMinidumpUploader());
    }

    @Override
    public final UrlFormatter createUrlFormatter() {
        return new UrlPrefixer(this);
    }

    @Override
    public final SyncManager createDownloadService() {
        return new SyncManager();
    }

    @Override
    public final RequestSink createDataStore() {
        return new NativeHttpClient();
    }

    @Override
    public final ContextBase createPreferences() {
        // Preferences use the application context, not the context passed to the constructor.
        return new ContextPreferences(application.getApplicationContext());
    }
}
