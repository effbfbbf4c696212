/*
 * Wraps a browser tab around a TabController navigator held by a ControllerHolder, and adds
 * per-entry state and browser UI pages on top of the engine's history. Navigation calls such as
 * loadUrl, goToEntry, goBackToNext and shouldOverride first resolve a render mode for the target
 * URL. When that mode differs from the main navigator's, they build an overrideController for it
 * and move pages, search queries and entry states onto its history ids. The navigator reports back
 * through openUrl and runScript, which update the URL, title, host and query fields and post
 * EventBus events for the rest of the UI. saveState flattens history and entry states into a
 * TabState, and the restoring constructor reads one back.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.custom_views.PullSpinner;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Many methods forward to getNavigator(), which creates the controller on demand. Even getters
 * such as isLoading or getContentView can therefore build one; getSource, getLoadedCount,
 * pauseLoading and the view pause/resume methods check holder.activeController instead.
 */
public final class BrowserTab implements TabViewController, ActionListener, PageListener, Tab {
  public final BrowserFragment browserFragment;

  /**
   * True while this tab is the one shown. It gates showing and hiding the current page,
   * fragment.openTab in openUrl, the file chooser and refreshSettings.
   */
  public boolean visible;

  /**
   * Delay before delayedTask runs once setFullscreen(false) latches a second time. Both
   * constructors set it to 10000 ms.
   */
  private final long timeoutMillis;
  private final Handler handler;
  private final Runnable delayedTask;
  private final int tabId;

  /**
   * History id of the entry last committed through openUrl. takePendingState uses it as the key
   * into historyStates.
   */
  private int currentIndex;

  int viewWidth;
  int viewHeight;

  /**
   * Zero means unset; getDisplayMode maps 0 to DisplayModes.DEFAULT.
   */
  int displayMode;

  /**
   * Fullscreen flag last applied by setFullscreen. It is only updated while no overrideController
   * exists.
   */
  boolean foreground;
  boolean overlayActive;

  private Snapshot snapshot;
  /**
   * ContentPage per history entry id, created only for browser UI URLs by getOrCreatePage.
   * remapState rekeys it when the navigator changes, and destroy clears it.
   */
  SparseArray pages = new SparseArray<>();
  /**
   * Load mode stored by showTab and passed along in every size event from postSizeChanged.
   */
  private int defaultLoadMode = LoadStatus.COMPLETE;
  /**
   * The current URL with any password masked by updateHost; returned as the display URL.
   */
  private String currentHost = "";
  private String currentUrl = "";
  private String currentTitle = "";
  private String currentSubtitle = "";

  /**
   * Fallback for getTitle when neither a page nor the engine supplied a title.
   */
  String initialUrl = "";

  private final List pendingQueue = new LinkedList<>();
  /**
   * Free-form per-tab values keyed by int, shared by setExtra/getExtra and the search engine hint
   * methods.
   */
  private final SparseArray attachedData = new SparseArray<>();

  /**
   * SearchQuery per history entry id. It is filled by openUrl and the restoring constructor, and
   * read by takePendingState and saveState.
   */
  private SparseArray historyStates = new SparseArray<>();

  /**
   * EntryState per history entry id. updateTabStates rebuilds it from the payloads and saveState
   * writes it out.
   */
  SparseArray tabStates = new SparseArray<>();
  /**
   * Two-step latch for leaving fullscreen: the first exit sets loadStarted and clears the holder
   * selection, a later exit posts delayedTask. cancelPendingLoad resets both flags.
   */
  private boolean loadStarted = false;
  boolean delayedCloseScheduled = false;

  /**
   * Second navigator, built when a URL needs a render mode other than the main navigator's scheme.
   * activeNavigator prefers it whenever it is set.
   */
  TabController overrideController;
  /**
   * Navigation type of the last loadUrl call. openUrl resets it to 0 once the committed page
   * matches neither the last request's URL nor its title; getTabIndex and getOrigin return it.
   */
  private int stopLoading;
  /**
   * Host from before the last loadUrl. When fullscreen ends, setFullscreen replays it through
   * runScript, which then clears it.
   */
  private String pendingUrl;
  /**
   * Set when moving to an entry that is not a browser UI entry. openUrl and leaving fullscreen
   * clear it.
   */
  private boolean blocked;

  /**
   * Navigating flag from the last openUrl; isSaveable returns false while it is set.
   */
  private boolean navigating;

  /**
   * Set by refreshSettings while the tab is hidden. getNavigator clears it whenever it has to
   * create a controller.
   */
  public boolean dirty;
  public final ControllerHolder controller;
  /**
   * Trimmed URL of the last loadUrl. retryLoad reloads it, and currentHistoryOrEmpty uses it when
   * history is empty.
   */
  private String lastRequestedUrl;
  /**
   * Search query waiting for the next entry id that openUrl reports; openSearch sets it before
   * loading the search URL.
   */
  private SearchQuery pendingHistoryItem;
  /**
   * Query belonging to the current entry, exposed by getPendingState when it is not empty.
   */
  private SearchQuery currentHistoryItem;
  ContentPage currentPage;
  public boolean destroyed;
  public long lastNavigationTime;
  public Tab parentTab;
  /** Set when the tab's controller was dropped under memory pressure. */
  public boolean discarded;
  PullSpinner pullSpinner;

  /**
   * Tab for an existing controller index. The fragment supplies the controller and the private
   * constructor assigns a fresh tab id.
   */
  public BrowserTab(BrowserFragment browserFragment, int tabIndex) {
    this(browserFragment, browserFragment.getControllerForTab(tabIndex));
  }

  /**
   * Rebuilds a tab from a saved TabState without asking the fragment for a controller. The history
   * size and the state go to a RestoreCallback inside the ControllerHolder.
   */
  public BrowserTab(BrowserFragment browserFragment, int tabIndex, TabState parcelable) {
    this.timeoutMillis = 10000L;
    this.handler = new Handler();
    this.delayedTask = new DelayedCloseTask(this);
    TabState tabState = (TabState) parcelable;
    // The current entry fills the URL, initialUrl and masked host at once, so getUrl, getTitle and
    // getDisplayUrl answer before any page loads.
    SavedEntry bookmarkEntry = tabState.getCurrentEntry();
    updateCurrentUrl(bookmarkEntry.url);
    setInitialUrl(bookmarkEntry.initialUrl);
    updateHost(bookmarkEntry.url);
    this.browserFragment = browserFragment;
    this.tabId = tabState.id;

    for (int i = 0; i < tabState.entries.size(); i++) {
      SavedEntry entry = (SavedEntry) tabState.entries.get(i);
      // restored entries get negative ids so they cannot clash with live history ids
      int id = -tabState.entries.size() + i;
      // If the saved engine id no longer resolves, the entry keeps its EntryState but loses its
      // search query.
      if (entry.hasSearchEngine()) {
        SearchEngine engine = SearchEngineRegistry.getInstance().findEngineById(entry.engineId);
        if (engine != null) {
          this.historyStates.put(id, SearchQuery.create(engine, entry.searchQuery, entry.searchTerms));
        }
      }
      this.tabStates.put(id, entry.state);
    }

    int historySize = tabState.entries.size();
    RestoreCallback callback = new RestoreCallback(this, historySize, tabState);
    this.controller =  new ControllerHolder(this, tabIndex, callback);
  }

  private BrowserTab(BrowserFragment browserFragment, TabController controller) {
    this.timeoutMillis = 10000L;
    this.handler = new Handler();
    this.delayedTask = new DelayedCloseTask(this);
    this.browserFragment = browserFragment;
    this.tabId = BrowserFragment.nextTabId();
    this.controller = new ControllerHolder(this, controller);
  }

  /**
   * Reloads the current entry rather than starting a new load. navigateBy(0) may first swap in a
   * navigator for the current URL's render mode, and the active one then retries. Returns false,
   * doing nothing, when history is empty.
   */
  private boolean tryNavigateBack() {
    boolean restored = false;
    if (getHistory().size() > 0) {
      navigateBy(0);
      activeNavigator().retryLoad();
      restored = true;
    }
    return restored;
  }

  /**
   * Called on every openUrl and on destroy, so a committed navigation or teardown ends the
   * fullscreen latch and removes a posted delayedTask.
   */
  private void cancelPendingLoad() {
    loadStarted = false;
    if (delayedCloseScheduled) {
      delayedCloseScheduled = false;
      handler.removeCallbacks(delayedTask);
    }
  }

  private static History filterHistory(History history, HistoryFilter filter) {
    return new FilteredHistory(history, filter);
  }

  /**
   * Returns the cached page for entryId. Without one, a page is built only for browser UI URIs, by
   * the URI's scheme handler or the fragment's default. Other URLs yield null, which callers read
   * as "show the engine's view". A new page's view joins the fragment frame hidden until show() is
   * called.
   */
  private ContentPage getOrCreatePage(int entryId, String url) {
    Uri inUri = Uri.parse(url);
    ContentPage page = (ContentPage) pages.get(entryId);
    if (page == null && UrlUtils.isOperaUiUri(inUri)) {
      SchemeHandler handler = browserFragment.getSchemeHandler(inUri);
      if (handler == null) {
        handler = browserFragment.getDefaultSchemeHandler();
      }

      ContentPage createdPage = handler.createPage(inUri);
      pages.put(entryId, createdPage);
      if (createdPage.getView().getParent() == null) {
        browserFragment.fragmentFrame.addView(createdPage.getView());
        createdPage.getView().setVisibility(View.GONE);
      }
      page = createdPage;
    }
    return page;
  }

  /**
   * A null entry, such as one from an out-of-range offset, counts as not a UI entry.
   */
  private static boolean isOperaUiEntry(NavigationEntry entry) {
    return entry != null
        ? UrlUtils.isOperaUiNotTestUrl(entry.getUrl())
        : false;
  }

  private TabController activeNavigator() {
    return overrideController != null
        ? overrideController
        : getNavigator();
  }

  /**
   * Returns the query stored for currentIndex. An empty query is deleted from the map and reported
   * as null, so it is never carried forward.
   */
  private SearchQuery takePendingState() {
    SearchQuery state = (SearchQuery) historyStates.get(this.currentIndex);
    if (SearchQuery.isEmpty(state)) {
      if (state != null) {
        this.historyStates.delete(this.currentIndex);
      }
      state = null;
    }

    return state;
  }

  /**
   * Rebuilds tabStates so it holds exactly the ids in history. Existing EntryState objects are
   * reused, missing ones start empty, and each is refreshed from its entry's payload for mode.
   * States of entries no longer in history are dropped.
   */
  private void updateTabStates(RenderMode mode, History history) {
    SparseArray newTabStates = new SparseArray<>();

    for (int i = 0; i < history.size(); i++) {
      NavigationEntry entry = history.get(i);
      EntryState oldState = (EntryState) tabStates.get(entry.getId());
      if (oldState == null) {
        oldState = new EntryState();
      }

      newTabStates.put(entry.getId(), oldState);
      oldState.restore(mode, entry.getPayload());
    }

    tabStates = newTabStates;
  }

  /**
   * The offset is relative to the main navigator's current index, even while an override is
   * active. Example: current index 2 in a 3-entry history gives entry 1 for offset -1, and null
   * for offset 1 because 3 is out of range.
   */
  private NavigationEntry getEntryAtOffset(int offset) {
    History history = getNavigator().getHistory();
    int index = history.getCurrentIndex();
    int inOffset = index + offset;
    NavigationEntry entry = inOffset >= 0 && inOffset < history.size()
        ? getNavigator().getHistory().get(inOffset)
        : null;
    return entry;
  }

  private void navigateBy(int offset) {
    NavigationEntry entry = getEntryAtOffset(offset);
    if (entry != null) {
      switchController(entry.getUrl());
    }
  }

  private void updateCurrentUrl(String url) {
    this.currentUrl = url != null ? url : "";
  }

  private void updateHost(String url) {
    this.currentHost = url != null ? UrlUtils.maskPassword(url) : "";
  }

  private void setInitialUrl(String url) {
    this.initialUrl = url != null ? url : "";
  }

  private void postSessionChanged(String connectionUri) {
    EventBus.post(new SessionChangedEvent(this, connectionUri));
  }

  /**
   * UI URLs use the holder's default mode and routed URLs use their route's mode. Otherwise the
   * platform default applies, and when that is null UiUtils.defaultRenderMode() is used.
   */
  private RenderMode resolveRenderMode(String url) {
    RenderMode selectedMode;
    if (UrlUtils.isOperaUiUrl(url)) {
      selectedMode = this.controller.defaultMode();
    } else {
      Router router = AppServices.getRouter();
      Route route = router.route(url);
      if (route != null) {
        selectedMode = route.getRenderMode();
      } else {
        // OBML is forced for the two scheme prefixes tested here when the platform default is
        // Webview.
        boolean obmlRequired = Distribution.PLATFORM_NONE == RenderMode.Webview
            && (url.startsWith("opera:") || url.startsWith("ftp:"));
        if (obmlRequired) {
          selectedMode = RenderMode.OBML;
        } else {
          selectedMode = Distribution.PLATFORM_NONE;
          if (selectedMode == null) {
            selectedMode = UiUtils.defaultRenderMode();
          } else if (!url.startsWith("opera:")) {
            URL inUrl = UrlUtils.parseUrl(url);
            // local files, loopback and private addresses keep the platform mode
            if (inUrl == null
                    || !inUrl.getProtocol().equals("file")
                        && !(inUrl.getHost().equals("127.0.0.1")
                            || inUrl.getHost().equals("localhost"))
                        && !UrlUtils.isPrivateIpv4(inUrl.getHost())) {
              // Unless tabGroup is already OBML, a matching PageRule returns OBML at once while
              // the fragment is restoring, or whenever the rule is not blocking.
              RenderMode tabGroup = this.browserFragment.tabGroup;
              if (tabGroup != RenderMode.OBML) {
                PageRule rule = PageRule.of(url);
                if (rule != null && (this.browserFragment.restoring || !rule.blocking)) {
                  return RenderMode.OBML;
                }
              }

              // tabGroup replaces the platform mode, except when tabGroup is OBML and NativeBridge
              // supports the URL; in that case the platform mode stays.
              if (tabGroup != RenderMode.OBML || !NativeBridge.isSupported(url)) {
                selectedMode = tabGroup;
              }
            }
          }
        }
      }
    }

    return selectedMode;
  }

  /**
   * Compares the resolved mode with the main navigator's scheme, not the override's. If they match
   * nothing changes and an existing override stays. Otherwise any old override is destroyed before
   * a new one is built.
   */
  private void switchController(String s) {
    RenderMode mode = resolveRenderMode(s);
    TabController nav = this.getNavigator();
    if (mode != nav.getCurrentScheme()) {
      if (overrideController != null) {
        TabController controller = overrideController;
        overrideController = null;
        controller.destroy();
        // Announces a false loading/foreground state for the controller just destroyed.
        this.setForeground(false);
      }

      navigatorSwitched(mode);
    }
  }

  /**
   * Order matters. tabStates is refreshed from the main history before that history is wrapped and
   * given to the new controller as its menu, and remapState runs last because it needs the new
   * controller's history ids.
   */
  private void navigatorSwitched(RenderMode mode) {
    History history = this.getNavigator().getHistory();
    this.overrideController = this.browserFragment.getControllerFor(mode, this.getSource());
    this.updateTabStates(this.controller.defaultMode(), history);
    this.overrideController.setMenu(this.wrapHistory(mode, history));
    ControllerListener listener = new ControllerListener(this);
    this.overrideController.setController(listener);
    this.remapState(history, this.overrideController.getHistory());
  }

  @Override
  public final void goBack() {
    this.getNavigator().goBack();
  }

  @Override
  public final void goForward() {
    this.getNavigator().goForward();
  }

  @Override
  public final void reload2() {
    this.getNavigator().reload2();
  }

  /**
   * Does nothing while the holder has no controller, so pausing never creates one. Otherwise it
   * pauses the holder owner's navigator and every cached page.
   */
  @Override
  public final void onPauseViews() {
    ControllerHolder holder = this.controller;
    if (holder.activeController != null) {
      BrowserTab tab = holder.owner;
      TabController navigator = tab.getNavigator();
      navigator.onPauseViews();
      for (int i = 0; i < tab.pages.size(); i++) {
        ContentPage page = (ContentPage) tab.pages.valueAt(i);
        page.onPause();
      }
    }
  }

  /**
   * Mirror of onPauseViews: with a controller present, resumes the navigator and every cached
   * page.
   */
  @Override
  public final void onResumeViews() {
    ControllerHolder holder = this.controller;
    if (holder.activeController != null) {
      BrowserTab tab = holder.owner;
      TabController navigator = tab.getNavigator();
      navigator.onResumeViews();
      for (int i = 0; i < tab.pages.size(); i++) {
        ContentPage page = (ContentPage) tab.pages.valueAt(i);
        page.onResume();
      }
    }
  }

  @Override
  public final void clearHistory() {
    this.getNavigator().clearHistory();
  }

  @Override
  public final void stopNavigation() {
    this.getNavigator().stopNavigation();
  }

  @Override
  public final RenderMode getCurrentScheme() {
    return this.getNavigator().getCurrentScheme();
  }

  /**
   * Reads the live controller's index if there is one, else the index kept in the holder, so no
   * controller is created.
   */
  @Override
  public final int getSource() {
    ControllerHolder holder = this.controller;
    int currentIndex = holder.activeController != null
        ? holder.activeController.getCurrentIndex()
        : holder.index;
    return currentIndex;
  }

  @Override
  public final void pauseLoading() {
    ControllerHolder holder = this.controller;
    if (holder.activeController != null) {
      holder.activeController.pauseLoading();
    }
  }

  @Override
  public final int getDisplayMode() {
    return displayMode == 0 ? DisplayModes.DEFAULT : this.displayMode;
  }

  @Override
  public final boolean hasForm() {
    return overlayActive;
  }

  @Override
  public final Snapshot getSnapshot() {
    return snapshot;
  }

  /**
   * Creates the controller on first use, after restoreSavedState. A saved history picks the render
   * mode of its current URL (the holder default when it is empty) and asks the fragment for that
   * mode. Without a saved history, the fragment's controller for the holder index is used.
   * Creating a controller clears dirty.
   */
  @Override
  public final TabController getNavigator() {
    ControllerHolder holder = this.controller;
    holder.restoreSavedState();
    if (holder.activeController == null) {
      holder.owner.dirty = false;
      if (holder.history != null) {
        RenderMode mode = holder.defaultMode();
        if (holder.history.size() > 0) {
          String inUrl = holder.history.get(holder.history.getCurrentIndex()).getUrl();
          mode = holder.owner.resolveRenderMode(inUrl);
        }

        TabController controller = holder.owner.browserFragment.getControllerFor(mode, holder.index);
        holder.setActiveController(controller);
      } else {
        TabController controller = holder.owner.browserFragment.getControllerForTab(holder.index);
        holder.setActiveController(controller);
      }
    }

    return holder.activeController;
  }

  /**
   * Entries are refreshed first so the saved EntryStates match the current payloads.
   * currentHistoryOrEmpty guarantees at least one entry to iterate, but the result is null if none
   * is persistable.
   */
  @Override
  public final TabState saveState() {
    History sourceHistory = this.currentHistoryOrEmpty();
    this.updateTabStates(this.controller.defaultMode(), sourceHistory);
    int historySize = sourceHistory.size();
    TabState tabState = new TabState();
    tabState.id = this.tabId;
    tabState.entries = new ArrayList<>();
    tabState.currentIndex = sourceHistory.getCurrentIndex();

    for (int i = 0; i < historySize; i++) {
      NavigationEntry sourceEntry = sourceHistory.get(i);
      // Skipped entries shift indexes. Example: A, B, C with B not persistable and current index 2
      // saves [A, C] with currentIndex 1. With current index 1, it becomes 0 (A), the last saved
      // entry at or before it.
      if (sourceEntry.isPersistable()) {
        SearchQuery searchState = (SearchQuery) historyStates.get(sourceEntry.getId());
        EntryState entryState = (EntryState) tabStates.get(sourceEntry.getId());
        tabState.entries.add(new SavedEntry(
            sourceEntry.getUrl(),
            sourceEntry.getInitialUrl(),
            sourceEntry.getTitle(),
            entryState,
            searchState));
      }

      // A negative index is rewritten on every step, ending at the last saved entry. A reassigned
      // index is at most i, so no later i matches it again.
      if (tabState.currentIndex == i || tabState.currentIndex < 0) {
        tabState.currentIndex = tabState.entries.size() - 1;
      }
    }

    return tabState.entries.size() == 0 ? null : tabState;
  }

  @Override
  public final boolean isBlockedState() {
    return this.blocked;
  }

  @Override
  public final void ensureNavigator() {
    this.getNavigator();
  }

  @Override
  public final boolean isDestroyed() {
    return this.destroyed;
  }

  @Override
  public final SearchQuery getPendingState() {
    SearchQuery state;
    if (SearchQuery.isEmpty(this.currentHistoryItem)) {
      state = null;
    } else {
      state = this.currentHistoryItem;
    }

    return state;
  }

  @Override
  public final int getTabId() {
    return tabId;
  }

  /**
   * Never returns empty history. With no entries, it returns a one-entry history for
   * lastRequestedUrl, or for a default UI URL when nothing was requested.
   */
  public final History currentHistoryOrEmpty() {
    History inHistory = this.getHistory();
    if (inHistory.size() == 0) {
      String inUrl =
              TextUtils.isEmpty(this.lastRequestedUrl)
                      ? "operaui://default"
                      : this.lastRequestedUrl;
      MutableHistory emptyHistory = new MutableHistory();
      UrlHistoryEntry entry = new UrlHistoryEntry(inUrl);
      emptyHistory.entries.add(entry);
      inHistory = emptyHistory;
    }

    return inHistory;
  }

  final void refreshState() {
    EventBus.post(new TabRefreshedEvent(this));
  }

  public final int getLoadedCount() {
    return this.controller.activeController != null ? 1 : 0;
  }

  /**
   * Visible tabs rank one lower: visible and loaded gives 0, hidden and loaded gives 1, visible
   * and unloaded gives -1, hidden and unloaded gives 0.
   */
  public final int getDiscardPriority() {
    return this.visible ? this.getLoadedCount() - 1 : this.getLoadedCount();
  }

  final History wrapHistory(RenderMode mode, History history) {
    RenderModeHistoryFilter filter = new RenderModeHistoryFilter(this, mode);
    return filterHistory(history, filter);
  }

  @Override
  public final ContextMenu createContextMenu(ActionListener listener) {
    return this.getNavigator().createContextMenu(listener);
  }

  @Override
  public final void close() {
    EventBus.post(new TabRef(this));
  }

  /**
   * Stores the mode for later size events; only COMPLETE also posts TabLoadedEvent.
   */
  @Override
  public final void showTab(int mode) {
    defaultLoadMode = mode;
    EventBus.post(new TabModeChangedEvent(this, mode));
    if (mode == LoadStatus.COMPLETE) {
      EventBus.post(new TabLoadedEvent(this));
    }
  }

  /**
   * Posts a size event only when the size changed and no override navigator exists; with an
   * override, the stored size is not updated either.
   */
  @Override
  public final void setSelection(int width, int height) {
    if ((this.viewWidth != width || this.viewHeight != height) && this.overrideController == null) {
      this.viewWidth = width;
      this.viewHeight = height;
      this.postSizeChanged(width, height);
    }
  }

  /**
   * target is cast to LinkTarget before the switch, for every action type including the default.
   */
  @Override
  public final void onAction(int type, ActionTarget target) {
    boolean openInForeground = true;
    LinkTarget linkTarget = (LinkTarget) target;

    switch (type) {
      case ActionIds.OPEN: {
        BrowserFragment fragment = this.browserFragment;
        String linkUrl = linkTarget.getLinkUrl();
        int origin = AnimationType.LINK;
        fragment.createTab(this.getSource(), this, true, linkUrl, origin, null);
        break;
      }
      // Both open in the background with a ConnectionStatusEvent when a network is present, and in
      // the foreground when disconnected. NEW_TAB passes TabSource.NO_TAB as the index;
      // EXPRESS_TAB passes this tab's source.
      case ActionIds.NEW_TAB:
      case ActionIds.EXPRESS_TAB: {
        if (App.getInstance().getNetworkType() != NetworkType.DISCONNECTED) {
          openInForeground = false;
          EventBus.post(new ConnectionStatusEvent());
        }
        int ownIndex = this.getSource();
        int tabIndex = type == ActionIds.NEW_TAB ? TabSource.NO_TAB : ownIndex;
        this.browserFragment.createTab(tabIndex, this, openInForeground,
            linkTarget.getSourceUrl(), AnimationType.LINK, linkTarget.getReferrer());
        break;
      }
      case ActionIds.EXTERNAL_BROWSER:
        UiUtils.openExternal(linkTarget.getSourceUrl());
        break;
      // Only makes sure the navigator exists.
      case ActionIds.CONTEXT_CLOSED:
        this.getNavigator();
        break;
      // Scrolls to the centre of the target's bounds.
      case ActionIds.CONTEXT_TOUCH: {
        Rect rect = linkTarget.getBounds();
        this.getNavigator().scrollTo(rect.centerX(), rect.centerY());
        break;
      }
      case ActionIds.DOWNLOAD_LINK: {
        TabController navigator = this.getNavigator();
        String inUrl = linkTarget.getLinkUrl();
        String text = linkTarget.getText();
        linkTarget.getReferrer();
        navigator.evaluate(inUrl, text);
        break;
      }
      case ActionIds.DOWNLOAD_IMAGE: {
        TabController navigator = this.getNavigator();
        String inUrl = linkTarget.getSourceUrl();
        String text = linkTarget.getText();
        linkTarget.getReferrer();
        navigator.evaluate(inUrl, text);
        break;
      }
      // Taps the centre of the target's bounds.
      case ActionIds.CONTEXT_PRESS: {
        Rect bounds = linkTarget.getBounds();
        this.getNavigator().tapAt(bounds.centerX(), bounds.centerY());
        break;
      }
      case ActionIds.COPY_URL:
        EventBus.post(new CopyLinkEvent(linkTarget.getKey(), this.getTitle()));
        break;
      default:
        break;
    }
  }

  @Override
  public final void setExtra(int key, Object value) {
    attachedData.put(key, value);
  }

  /**
   * Engine callback for a committed entry. The steps run in order: maybe reset stopLoading, take
   * the old entry's query, update the fields, store any pending query under the new id, then swap
   * pages and post events.
   */
  @Override
  public final void openUrl(
      int historyIndex,
      String newUrl,
      String title,
      String subtitle,
      String initialUrl,
      boolean navigating,
      boolean captureIcon) {
    // The navigation type survives while the committed URL or title still equals the last
    // requested URL; anything else resets it to 0.
    if (this.stopLoading != 0
            && !TextUtils.equals(lastRequestedUrl, newUrl)
            && !TextUtils.equals(lastRequestedUrl, title)) {
      this.stopLoading = 0;
    }

    // Runs before currentIndex changes, so it reads the query of the entry being left.
    SearchQuery pending = this.takePendingState();
    blocked = false;
    currentIndex = historyIndex;
    updateCurrentUrl(newUrl);
    currentTitle = title != null ? title : "";
    currentSubtitle = subtitle != null ? subtitle : "";
    setInitialUrl(initialUrl);
    this.navigating = navigating;
    // The old entry's query carries over to the new entry, relabelled with this title and URL,
    // unless openSearch already queued one.
    if (pendingHistoryItem == null && pending != null) {
      pendingHistoryItem = pending.withUrl(title, newUrl);
    }

    int pendingIndex = historyIndex;
    if (this.pendingHistoryItem != null) {
      this.historyStates.put(pendingIndex, this.pendingHistoryItem);
      this.pendingHistoryItem = null;
    }

    // Reads back, for the new id, the query just stored or one already there; an empty one is
    // dropped.
    this.currentHistoryItem = this.takePendingState();
    // Non-null only for browser UI URLs. On a change, the old page is hidden if visible, loses its
    // listener and is detached before the new one attaches, so it gets no further callbacks.
    ContentPage page = this.getOrCreatePage(historyIndex, this.currentUrl);
    if (page != this.currentPage) {
      if (this.currentPage != null) {
        if (this.visible) {
          this.currentPage.hide();
        }

        this.currentPage.setListener((PageListener) null);
        this.currentPage.detach();
        this.currentPage = null;
      }

      if (page != null) {
        this.currentPage = page;
        this.currentPage.setListener(this);
        this.currentPage.attach();
        String title2 = this.getTitle();
        this.postSessionChanged(title2);
        if (this.visible) {
          this.currentPage.show();
        }
      }
    }

    if (this.visible) {
      browserFragment.openTab(this);
    }

    EventBus.post(new StateChangedEvent(this, captureIcon));
    String title2 = this.getTitle();
    this.postSessionChanged(title2);
    this.refreshState();
    // A committed navigation ends any pending fullscreen latch.
    this.cancelPendingLoad();
  }

  @Override
  public final void setSelection(TabSelection selection) {
    ControllerHolder holder = this.controller;
    holder.setTabSelection(selection);
  }

  @Override
  public final void setNavigationListener(NavigationListener listener) {
    this.getNavigator().setNavigationListener(listener);
  }

  @Override
  public final void showDialog(TextCallback callback, boolean option, String title, String message) {
    browserFragment.addTabListener(this, UiUtils.createConfirmDialog(callback, option, title, message));
  }

  @Override
  public final void showDialogFull(
      TextCallback callback, boolean option, String title, String message, String defaultText) {
    browserFragment.addTabListener(this,
        UiUtils.createConfirmDialog(callback, option, title, message, defaultText));
  }

  @Override
  public final void addDialog(DialogProvider dialog) {
    BrowserFragment fragment = this.browserFragment;
    fragment.addTabListener(this, dialog);
  }

  /**
   * Aligns the two histories at their current entries. Example: old current 5 and new current 2
   * give offset 3, so new entry i maps to old entry i + 3. Pages, queries and states move to the
   * new ids and everything unmapped is dropped. The old history must hold indexes offset to offset
   * + remapped.size() - 1.
   */
  final void remapState(History history, History remapped) {
    SparseArray newPages = new SparseArray();
    SparseArray newHistoryStates = new SparseArray();
    SparseArray newTabStates = new SparseArray();
    int offset = history.getCurrentIndex() - remapped.getCurrentIndex();

    for (int i = 0; i < remapped.size(); i++) {
      NavigationEntry thisHistoryEntry = history.get(offset + i);
      NavigationEntry otherHistoryEntry = remapped.get(i);
      ContentPage thisContentPage =
          this.getOrCreatePage(thisHistoryEntry.getId(), thisHistoryEntry.getUrl());
      if (thisContentPage != null) {
        newPages.put(otherHistoryEntry.getId(), thisContentPage);
      }

      SearchQuery searchState = (SearchQuery) this.historyStates.get(thisHistoryEntry.getId());
      if (searchState != null) {
        newHistoryStates.put(otherHistoryEntry.getId(), searchState);
      }

      EntryState entryState = (EntryState) this.tabStates.get(thisHistoryEntry.getId());
      if (entryState != null) {
        newTabStates.put(otherHistoryEntry.getId(), entryState);
      }
    }

    this.pages = newPages;
    this.historyStates = newHistoryStates;
    this.tabStates = newTabStates;
  }

  /**
   * Answers a page's file request only while the tab is visible. A direct capture intent is tried
   * first when capture is allowed and a matching media type is accepted; otherwise a document
   * chooser with capture intents as extras is launched.
   */
  @Override
  public final void setMenu(FileChooserCallback cb) {
    if (visible) {
      String accept = "";
      String captureType = "";
      String[] acceptTypes = !TextUtils.isEmpty(accept) ? accept.split(",") : new String[] {""};

      FileChooser fileChooser =
          new FileChooser(cb);
      boolean captureAllowed = !TextUtils.isEmpty(captureType);
      IntentLauncher intentLauncher = this.browserFragment.intentLauncher;
      fileChooser.acceptTypes = new ArrayList<>(Arrays.asList(acceptTypes));
      fileChooser.captureAllowed = captureAllowed;
      Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      File photoDirectory =
          Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
      // Photos go to a browser-photos folder under DCIM, falling back to DCIM itself if the folder
      // cannot be made. The file name is the current time in milliseconds plus .jpg, and its Uri
      // is kept on the chooser and sent as EXTRA_OUTPUT.
      File photoDir = new File(photoDirectory.getAbsolutePath() + File.separator + "browser-photos");
      boolean photoDirAlreadyExists = photoDir.exists();

      if (!photoDirAlreadyExists) {
        photoDirAlreadyExists = photoDir.mkdirs();
      }

      File baseDirectory = photoDirAlreadyExists ? photoDir : photoDirectory;
      File photoFile =
          new File(baseDirectory.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
      fileChooser.outputUri = Uri.fromFile(photoFile);
      imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileChooser.outputUri);
      Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
      Intent audioIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);

      // a direct capture is tried first; the chooser is shown only when it was not launched
      boolean showChooser;
      if (fileChooser.captureAllowed && fileChooser.accepts("image/*")) {
        showChooser = !intentLauncher.launch(imageIntent, fileChooser);
      } else if (fileChooser.captureAllowed && fileChooser.accepts("video/*")) {
        showChooser = !intentLauncher.launch(videoIntent, fileChooser);
      } else {
        // True when audio capture is not requested, or when launching the recorder failed.
        showChooser = !(fileChooser.captureAllowed && fileChooser.accepts("audio/*"))
            || !intentLauncher.launch(audioIntent, fileChooser);
      }

      if (showChooser) {
        Intent docIntent = new Intent(Intent.ACTION_GET_CONTENT);
        docIntent.addCategory(Intent.CATEGORY_OPENABLE);
        docIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Intent> extraIntents = new ArrayList<>();

        if (!fileChooser.isAcceptAll()) {
          if (fileChooser.accepts("image/*", "image/")) {
            extraIntents.add(imageIntent);
            docIntent.setType("image/*");
          } else if (fileChooser.accepts("video/*", "video/")) {
            extraIntents.add(videoIntent);
            docIntent.setType("video/*");
          } else if (fileChooser.accepts("audio/*", "audio/")) {
            extraIntents.add(audioIntent);
            docIntent.setType("audio/*");
          }
        }

        if (extraIntents.isEmpty()) {
          docIntent.setType("*/*");
          extraIntents.add(imageIntent);
          extraIntents.add(videoIntent);
          extraIntents.add(audioIntent);
        }

        Intent chooser = Intent.createChooser(docIntent, null /* title */);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                (Parcelable[]) extraIntents.toArray(new Intent[extraIntents.size()]));
        // If even the chooser cannot be launched, the callback is cancelled through the chooser.
        if (!intentLauncher.launch(chooser, fileChooser)) {
          fileChooser.cancel();
        }
      }
    }
  }

  @Override
  public final void showMenu(ContextMenuRequest params) {
    BrowserFragment fragment = this.browserFragment;
    ContextMenu menu = this.createContextMenu(new ContextMenuActionHandler(fragment, (byte) 0));
    // Paired with closeDialogs, which sets tabsRestored back to false.
    fragment.tabsRestored = true;
    menu.show((BrowserActivity) fragment.getActivity(), params);
  }

  @Override
  public final void onMemoryPressure(Priority priority, boolean foreground, boolean critical) {
    // Only hidden tabs at IMPORTANT priority or above release their snapshot; the foreground and
    // critical flags are not consulted.
    if (!this.visible && priority.isAtLeast(Priority.IMPORTANT) && this.snapshot != null) {
      this.snapshot.release();
      this.snapshot = null;
    }
  }

  @Override
  public final void setSnapshot(Snapshot snapshot, boolean updateParent, boolean captureIcon) {
    // Reference counted. When the snapshot changes, the old one is released and the new one
    // retained; setting the same snapshot again leaves its count alone.
    if (snapshot != this.snapshot) {
      if (this.snapshot != null) {
        this.snapshot.release();
      }

      if (snapshot != null) {
        snapshot.retain();
      }
    }

    this.snapshot = snapshot;
    if (snapshot != null && updateParent) {
      EventBus.post(new SnapshotChangedEvent(this, captureIcon));
    }
  }

  @Override
  public final void setPullSpinner(PullSpinner pullSpinner) {
    this.pullSpinner = pullSpinner;
    this.getNavigator().setPullSpinner(pullSpinner);
  }

  @Override
  public final void runAfterLoad(Runnable runnable) {
    ControllerHolder holder = this.controller;
    new DeferredRunnable(holder, runnable);
  }

  @Override
  public final void runScript(String url, String initialUrl) {
    String newUrl;
    if (UrlUtils.isJavascriptUrl(url)) {
      newUrl = this.currentUrl;
    } else if (stopLoading == AnimationType.FILE && url.startsWith("file://")) {
      Router router = AppServices.getRouter();
      Route file = router.route(url);
      newUrl = file.getLocalPath();
    } else {
      newUrl = url;
    }

    pendingUrl = null;
    updateHost(newUrl);
    // A query carried from the current entry wins, then pendingHistoryItem, else null; taking it
    // also deletes an empty stored query.
    SearchQuery pending = this.takePendingState();
    if (pendingHistoryItem == null && pending != null) {
      this.currentHistoryItem = pending.withUrl(initialUrl, newUrl);
    } else if (this.pendingHistoryItem != null) {
      this.currentHistoryItem = this.pendingHistoryItem;
    } else {
      this.currentHistoryItem = null;
    }

    String host = this.currentHost;
    UrlChangedEvent event = new UrlChangedEvent(this, host, initialUrl);
    EventBus.post(event);
  }

  @Override
  public final void loadUrl(String url, String initialUrl, int navigationType) {
    // The trimmed URL is remembered for retryLoad and the opening checks of openUrl.
    String inUrl = lastRequestedUrl = url.trim();
    stopLoading = navigationType;
    String resolved = UrlUtils.resolveValue(inUrl);
    // Resolving to the current URL reloads the current entry instead of loading again, but only
    // when history is not empty.
    boolean popped = resolved.equals(this.currentUrl) && tryNavigateBack();
    if (!popped) {
      String current = this.currentHost;
      // runScript clears pendingUrl, so the host captured before it is restored afterwards for
      // setFullscreen(false) to replay.
      runScript(resolved, resolved);
      pendingUrl = current;
      // The navigator is chosen for the resolved URL before it is asked to load it.
      switchController(resolved);
      TabController nav = activeNavigator();
      nav.loadUrl(resolved, initialUrl, navigationType);
      lastNavigationTime = System.currentTimeMillis();
    }
  }

  /**
   * With keepExisting, a current query from the same engine keeps its engine, query text and URL
   * and gets newly parsed terms; otherwise a fresh query for the current engine is made. The
   * search URL loads as a SEARCH navigation, and openUrl stores the query under the new entry's
   * id.
   */
  @Override
  public final void openSearch(String query, boolean keepExisting) {
    SearchQuery history = takePendingState();
    SearchEngineRegistry registry = SearchEngineRegistry.getInstance();
    SearchEngine engine = registry.currentEngine;
    if (keepExisting
        && history != null
        && history.engine.equals(engine)) {
      SearchQuery updated =
          new SearchQuery(history.engine, history.query, SearchQuery.parse(query), history.url);
      pendingHistoryItem = updated;
    } else {
      pendingHistoryItem = SearchQuery.create(engine, engine.getName(), query);
    }

    if (pendingHistoryItem != null) {
      String url = pendingHistoryItem.toUrl(getSource() != TabSource.NO_TAB);
      loadUrl(url, null, AnimationType.SEARCH);
    }
  }

  /**
   * Acts only on a change, and with an override navigator only blocked can change. Leaving
   * fullscreen while not locked first sets loadStarted and clears the holder selection; a later
   * exit posts delayedTask after timeoutMillis unless one is already pending.
   */
  @Override
  public final void setFullscreen(boolean fullscreen) {
    if (foreground != fullscreen) {
      if (!fullscreen) {
        blocked = false;
      }

      if (overrideController == null) {
        if (!fullscreen && foreground && !App.getInstance().isLocked()) {
          if (loadStarted) {
            if (!delayedCloseScheduled) {
              delayedCloseScheduled = true;
              handler.postDelayed(delayedTask, timeoutMillis);
            }
          } else {
            loadStarted = true;
            controller.setTabSelection((TabSelection) null);
          }
        }

        foreground = fullscreen;
        this.setForeground(fullscreen);
        // Leaving fullscreen replays the host saved by the last loadUrl.
        if (!fullscreen && pendingUrl != null) {
          runScript(pendingUrl, "");
        }
      }
    }
  }

  /**
   * Always shows a LinkMenu for the target and reports the link as handled.
   */
  @Override
  public final boolean canOpen(LinkTarget target) {
    BrowserFragment fragment = this.browserFragment;
    LinkMenu dialog = new LinkMenu(this);
    dialog.show((BrowserActivity) fragment.getActivity(), target);
    return true;
  }

  @Override
  public final boolean shouldHandle(String url) {
    TabController navigator = this.getNavigator();
    return navigator.shouldHandle(url);
  }

  /**
   * True takes the navigation away from the engine. OBML tabs block URLs whose PageRule is
   * blocking unless restoring, and downloads from window.open are taken. For an initial
   * navigation, an override navigator present after switchController gets the load, posted on a
   * new Handler so it runs after this call returns.
   */
  @Override
  public final boolean shouldOverride(String newUrl, boolean isInitialNavigation, boolean isWindowOpen) {
    if (!this.browserFragment.restoring && this.getCurrentScheme() == RenderMode.OBML) {
      PageRule rule = PageRule.of(newUrl);
      if (rule != null && rule.blocking) {
        return true;
      }
    }

    if (isWindowOpen && UiUtils.isDownloadUrl(newUrl)) {
      return true;
    } else if (!isInitialNavigation) {
      return false;
    } else {
      this.switchController(newUrl);
      if (this.overrideController != null) {
        new Handler().post(new LoadUrlTask(this, newUrl));
        return true;
      } else {
        return false;
      }
    }
  }

  @Override
  public final void closeDialogs() {
    BrowserFragment fragment = this.browserFragment;
    fragment.tabsRestored = false;
    ((BrowserActivity) fragment.getActivity()).hideActiveDialog();
  }

  /**
   * blocked is computed from the target entry before moving, and the navigator for the target URL
   * is chosen before it is asked to move.
   */
  @Override
  public final void goToEntry(int offset) {
    NavigationEntry entry = getEntryAtOffset(offset);
    blocked = !isOperaUiEntry(entry);
    navigateBy(offset);
    TabController nav = activeNavigator();
    nav.goToEntry(offset);
  }

  final void postSizeChanged(int width, int height) {
    // The ratio is width over height, 0 when height is not positive; 1080 by 1920 gives 0.5625.
    EventBus.post(new PageLoadRequestedEvent(this, defaultLoadMode, height > 0 ? (float) width / height : 0.0F));
  }

  @Override
  public final void showPrompt(TextCallback callback, boolean option, String title, String message) {
    browserFragment.addTabListener(this, UiUtils.createPromptDialog(callback, option, title, message));
  }

  @Override
  public final void evaluateScript(String script) {
    TabController nav = this.getNavigator();
    nav.evaluateScript(script);
  }

  @Override
  public final void setVisible(boolean visible) {
    this.visible = visible;
    // The navigator loads only while the tab is shown.
    this.getNavigator().setLoading(visible);
    if (visible) {
      lastNavigationTime = System.currentTimeMillis();
      if (this.currentPage != null) {
        this.currentPage.show();
      }

      EventBus.post(new TabEvent(this));
    } else if (this.currentPage != null) {
      this.currentPage.hide();
    }
  }

  /**
   * Returns stopLoading, the last navigation type, not a position in a tab list.
   */
  @Override
  public final int getTabIndex() {
    return stopLoading;
  }

  @Override
  public final Object getExtra(int key) {
    return attachedData.get(key);
  }

  @Override
  public final void notifySessionChanged(String url) {
    postSessionChanged(url);
  }

  final void setForeground(boolean newForeground) {
    EventBus.post(new LoadingStateEvent(this, newForeground));
  }

  @Override
  public final void setCurrentUrl(String url) {
    // Stores url as given, without the null-to-empty mapping that updateCurrentUrl applies.
    currentUrl = url;
  }

  @Override
  public final void setDirty(boolean dirty) {
    getNavigator().setDirty(dirty);
  }

  @Override
  public final boolean isSaveable() {
    boolean result = false;

    // False while navigating. With no page, the navigator decides; with a page, only test UI URL
    // pages of a tab with a source index count.
    if (!navigating) {
      if (currentPage == null) {
        result = getNavigator().hasUnsavedState();
      } else if (UrlUtils.isOperaUiTestUrl(currentPage.getUrl())
              && getSource() != TabSource.NO_TAB) {
        result = true;
      }
    }

    return result;
  }

  @Override
  public final Tab getTab() {
    return this;
  }

  @Override
  public final ContentPage getCurrentPage() {
    return currentPage;
  }

  @Override
  public final boolean isSelected() {
    return visible;
  }

  @Override
  public final int getDefaultLoadMode() {
    return defaultLoadMode;
  }

  @Override
  public final boolean isForeground() {
    return foreground;
  }

  @Override
  public final int getViewWidth() {
    return viewWidth;
  }

  @Override
  public final int getViewHeight() {
    return viewHeight;
  }

  @Override
  public final boolean isShowingPage() {
    boolean result = false;
    // True only for a non-empty URL and host that is neither a UI nor a feed URL, and when the
    // navigator has no find results.
    if (!TextUtils.isEmpty(currentUrl)
            && !TextUtils.isEmpty(currentHost)
            && !UrlUtils.isOperaUiNotTestUrl(currentUrl)
            && !UrlUtils.isFeedUrl(currentUrl)) {
      if (!hasFindResults()) {
        result = true;
      }
    }

    return result;
  }

  @Override
  public final String getDisplayUrl() {
    return currentHost;
  }

  @Override
  public final String getUrl() {
    return currentUrl;
  }

  @Override
  public final String getCurrentSubtitle() {
    return currentSubtitle;
  }

  /**
   * The page's title; without a page, the title the engine reported, else initialUrl, which may
   * be "".
   */
  @Override
  public final String getTitle() {
    if (currentPage != null) {
      return currentPage.getTitle();
    }
    return !TextUtils.isEmpty(currentTitle) ? currentTitle : initialUrl;
  }

  @Override
  public final String getDisplayTitle() {
    String s = getTitle();
    // Falls back to text derived from the masked host when the title is empty.
    String result = TextUtils.isEmpty(s) ? UrlUtils.resolveText(currentHost) : s;
    return result;
  }

  @Override
  public final History getHistory() {
    ControllerHolder holder = controller;
    // A discarded tab's saved history stands in until its page is made again.
    holder.restoreSavedState();
    History history = holder.activeController == null
        ? holder.history
        : holder.activeController.getHistory();
    // Every caller sees the history through TabHistoryFilter.
    return filterHistory(history, new TabHistoryFilter(this));
  }

  @Override
  public final void goBackToNext() {
    // Same steps as goToEntry with offset -1.
    NavigationEntry entry = getEntryAtOffset(-1);
    blocked = !isOperaUiEntry(entry);
    navigateBy(-1);
    TabController nav = activeNavigator();
    nav.goBackToNext();
  }

  @Override
  public final boolean canGoBack() {
    return activeNavigator().canGoBack();
  }

  @Override
  public final boolean canGoForward() {
    return activeNavigator().canGoForward();
  }

  @Override
  public final void stopLoading() {
    // Also ends fullscreen, which may replay pendingUrl through runScript.
    activeNavigator().stopAll();
    setFullscreen(false);
  }

  @Override
  public final void retryLoad() {
    // A UI page reloads itself. Otherwise the current entry is reloaded, or, with empty history,
    // the last requested URL is loaded again with its navigation type.
    if (currentPage != null) {
      currentPage.reload();
    } else if (!tryNavigateBack() && lastRequestedUrl != null) {
      loadUrl(lastRequestedUrl, null, stopLoading);
    }
  }

  @Override
  public final boolean isLoading() {
    return getNavigator().isLoading();
  }

  @Override
  public final boolean hasFindResults() {
    return getNavigator().hasFindResults();
  }

  @Override
  public final void destroy() {
    // The latch is cancelled first so a posted delayedTask is removed; then both controllers,
    // every page and the snapshot are released.
    cancelPendingLoad();
    destroyed = true;
    ControllerHolder holder = controller;
    if (holder.activeController != null) {
      holder.activeController.destroy();
    }

    if (overrideController != null) {
      overrideController.destroy();
    }

    for (int i = 0; i < pages.size(); i++) {
      ContentPage page = (ContentPage) pages.valueAt(i);
      page.destroy();
    }
    pages.clear();

    if (snapshot != null) {
      snapshot.release();
      snapshot = null;
    }
  }

  @Override
  public final String getId() {
    return String.valueOf(tabId);
  }

  @Override
  public final String getShareUrl() {
    return currentUrl;
  }

  /**
   * The icon of the page at the root of its host.
   */
  @Override
  public final String getFaviconUrl() {
    Uri uri = Uri.parse(currentUrl);
    return uri.getScheme() != null && uri.getHost() != null
        ? uri.getScheme() + "://" + uri.getHost() + "/favicon.ico"
        : null;
  }

  /**
   * The tab's thumbnail, or null before one was taken.
   */
  @Override
  public final android.graphics.Bitmap getIcon() {
    return snapshot != null ? snapshot.bitmap : null;
  }

  @Override
  public final boolean isSecure() {
    // Only the URL prefix is checked.
    return currentUrl.startsWith("https:");
  }

  @Override
  public final SecurityLevel getSecurityLevel() {
    return isSecure() ? SecurityLevel.SECURE : SecurityLevel.NONE;
  }

  @Override
  public final int getOrigin() {
    return getTabIndex();
  }

  @Override
  public final Tab getParentTab() {
    return parentTab;
  }

  /**
   * The tab is the one shown.
   */
  @Override
  public final boolean isActive() {
    return visible;
  }

  @Override
  public final int getLoadState() {
    // A tab whose page was discarded is not loading; asking its navigator would make the page again.
    return controller.activeController != null && isLoading() ? TabLoadState.LOADING : TabLoadState.NONE;
  }

  @Override
  public final ContentPage getContent() {
    return currentPage;
  }

  /**
   * The view of the browser UI page, or of the engine that shows the web page.
   */
  @Override
  public final View getContentView() {
    if (currentPage != null) {
      return currentPage.getView();
    }
    return getNavigator().getView();
  }

  @Override
  public final View getWebView() {
    return currentPage == null ? getNavigator().getView() : null;
  }

  @Override
  public final Object getSearchEngineHint(int key) {
    return getExtra(key);
  }

  @Override
  public final void setSearchEngineHint(int key, Object value) {
    setExtra(key, value);
  }

  @Override
  public final void loadUrl(String url, boolean typed) {
    loadUrl(url, null, typed ? AnimationType.TYPED : AnimationType.DEFAULT);
  }

  @Override
  public final void reload() {
    retryLoad();
  }

  @Override
  public final boolean savePage(String name) {
    return getNavigator().savePage(name);
  }

  /**
   * While the tab switcher animates to or from this tab, the page is kept from drawing.
   */
  @Override
  public final void setTransitioning(boolean transitioning) {
    // While hidden, loading stays off whatever transitioning is.
    getNavigator().setLoading(visible && !transitioning);
  }

  /**
   * Settings that pages depend on changed: the current page is loaded again.
   */
  @Override
  public final void refreshSettings() {
    if (visible) {
      retryLoad();
    } else {
      // Hidden tabs are only marked dirty; getNavigator clears the flag when it next builds a
      // controller.
      dirty = true;
    }
  }

  /**
   * The callback is removed and its task cancelled when the current load ends.
   */
  @Override
  public final void addLoadCallback(HandlerTaskCanceller callback) {
    runAfterLoad(callback::cancelTask);
  }

  /**
   * Called once by BrowserFragment for a new tab: the title shown until the page gives one, and
   * the first URL, loaded with the given navigation type. An empty URL loads nothing.
   */
  public final void setInitialState(String url, String title, int navigationType) {
    if (title != null) {
      currentTitle = title;
    }
    // A null title keeps the current one.
    if (!TextUtils.isEmpty(url)) {
      loadUrl(url, null, navigationType);
    }
  }

  @Override
  public final boolean isClosed() {
    return destroyed;
  }
}
