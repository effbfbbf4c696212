/*
 * Turns events posted on the Otto event bus into work on the browser activity: each @Subscribe
 * method takes one event type and calls the activity, its tab manager, bars, download tracker or
 * fragment manager. Tab events that concern the active tab go through applyTabState and
 * applyTabUrl. These copy the tab's search engine, security, loading and private state into the
 * omnibar, action bar and bottom bar. State that spans events is kept on the activity (pendingTab,
 * pendingOverlay, pendingRestore) and in pendingAction, which onSessionRestore sets and the next
 * onTabLoaded runs once.
 */
package unnamed;

import com.squareup.otto.Subscribe;

import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.opera.android.bar.ActionBar;
import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.custom_views.OrientationButton;
import com.opera.android.custom_views.PrivateFrameLayout;
import com.opera.android.custom_views.PrivateStateButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

import java.util.LinkedList;
import java.util.List;

final class BrowserEventHandler {

  final BrowserActivity activity;
  private final Handler handler;
  /**
   * Work left by onSessionRestore when the start page still has to load; the next TabLoadedEvent,
   * for any tab, runs it and then sets it back to null so it runs once.
   */
  private Runnable pendingAction;

  BrowserEventHandler(BrowserActivity activity) {
    this.activity = activity;
    this.handler = new Handler();
  }

  /**
   * The byte argument only selects this constructor.
   */
  BrowserEventHandler(BrowserActivity activity, byte b) {
    this(activity);
  }

  /**
   * Returns the activity to a plain browsing view; popBackStack with a null name and
   * POP_BACK_STACK_INCLUSIVE pops every back stack entry, including dialogs shown by onShowDialog.
   * The pop is queued rather than done at once. Used by onRunAfterReset and onSessionRestore
   * before they act.
   */
  private void resetBrowserState() {
    activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    activity.clearOverlay();
    activity.updateToolbar();
    activity.hideOverlays();
    activity.hideActiveDialog();
  }

  /** The engine the user chose last (the current one, kept by a tab without its own), or null. */
  private static SearchEngine defaultEngine() {
    return SearchEngineRegistry.getInstance().currentEngine;
  }

  /** The tab switcher, once built, follows the current tab. */
  private void setCurrentTab(int position) {
    // A null tabMenu means the switcher is not built yet; the selection is then dropped, not kept
    // for later.
    if (activity.tabMenu != null) {
      activity.tabMenu.tabContainer.selectTab(position);
    }
  }

  /**
   * Enters discover mode for a discover URL and leaves it only when the bar is currently in
   * DISCOVER; other modes are left alone. E.g. FIND_IN_PAGE with a plain URL stays as it is, while
   * DISCOVER with a plain URL becomes NORMAL.
   */
  private void applyThemeForTab(Tab tab) {
    boolean operaDiscover = UrlUtils.isDiscoverUrl(tab.getUrl());
    if (operaDiscover || activity.actionBar.mode == BarMode.DISCOVER) {
      activity.setBarMode(operaDiscover ? BarMode.DISCOVER : BarMode.NORMAL);
    }
  }

  /**
   * Makes the bars show the given tab: search engine, security, loading, display URL, switcher
   * selection and private styling. With updateUrl it also runs applyTabUrl, which repeats the
   * security and loading step and may start the load overlay.
   */
  private void applyTabState(Tab tab, boolean updateUrl) {

    SearchEngine engine = null;

    // Engine priority runs from the pending query's engine, to the tab's hint in slot 1, to the
    // registry's current engine. A default engine at either of the first two steps counts as none,
    // so a pending query with the default engine and a hint naming another engine ends on the
    // hint.
    SearchQuery tabData = tab.getPendingState();
    if (tabData != null) {
      engine = tabData.engine;
    }
    if (engine == null || engine.isDefault()) {
      engine = (SearchEngine) tab.getSearchEngineHint(1);
    }
    if (engine == null || engine.isDefault()) {
      engine = defaultEngine();
    }
    // The registry is global, so this choice is also what defaultEngine returns afterwards for a
    // tab with no engine of its own.
    SearchEngineRegistry.getInstance().setCurrentEngine(engine);

    activity.omniBar.secure = tab.isSecure();
    activity.omniBar.setLoading(tab.isLoading());

    BrowserActivity.updateOmniBarUrl(activity, tab, tab.getDisplayUrl());
    // indexOf gives the tab's position in the manager's list, or -1 when the tab is not in it; the
    // value is passed on as is.
    setCurrentTab(activity.tabManager.getTabs().indexOf(tab));

    boolean isPrivate = tab.getSource() == TabSource.PRIVATE;
    ActionBar actionBar = activity.actionBar;
    // hasFocusState records which styling the action bar was last drawn with, so its five buttons,
    // URL frame and engine panel are touched only when a switch crosses between a private and a
    // normal tab.
    if (isPrivate != actionBar.hasFocusState) {
      actionBar.hasFocusState = isPrivate;

      ((PrivateStateButton) actionBar.findViewById(ViewIds.backButton)).setPrivate(isPrivate);
      ((PrivateStateButton) actionBar.findViewById(ViewIds.forwardButton)).setPrivate(isPrivate);
      ((PrivateStateButton) actionBar.findViewById(ViewIds.tabsButton)).setPrivate(isPrivate);
      ((PrivateStateButton) actionBar.findViewById(ViewIds.menuButton)).setPrivate(isPrivate);
      ((PrivateStateButton) actionBar.findViewById(ViewIds.searchButton)).setPrivate(isPrivate);

      PrivateFrameLayout privateFrame = (PrivateFrameLayout) actionBar.findViewById(ViewIds.urlFieldFrame);
      // The frame and the engine panel each keep their own flag and are refreshed only when it
      // changes.
      if (isPrivate != privateFrame.isPrivate) {
        privateFrame.isPrivate = isPrivate;
        privateFrame.refreshDrawableState();
      }

      SearchEnginePanel omniState = actionBar.omniState;
      if (omniState.isPrivate != isPrivate) {
        omniState.isPrivate = isPrivate;
        omniState.refresh();
      }
      actionBar.refreshDrawableState();
    }
    BottomNavigationBar navBar = activity.bottomNavigationBar;
    // The bottom bar keeps its own flag, checked apart from the action bar's, so each bar is
    // repainted only when its own state differs.
    if (isPrivate != navBar.checkedState) {
      navBar.checkedState = isPrivate;
      // Only OrientationButton children take the private look; any other child in
      // orientationChildren is skipped.
      for (Object element : navBar.orientationChildren) {
        if (element instanceof OrientationButton) {
          ((OrientationButton) element).setPrivate(isPrivate);
        }
      }
      navBar.refreshDrawableState();
    }

    if (updateUrl) {
      applyTabUrl(tab);
    }
  }

  /**
   * Refreshes omnibar security and loading, may attach a load overlay, and reports load progress
   * to the activity with the last flag set to false.
   */
  private void applyTabUrl(Tab tab) {
    activity.omniBar.secure = tab.isSecure();
    activity.omniBar.setLoading(tab.isLoading());

    BrowserActivity activity = this.activity;
    String url = tab.getDisplayUrl();
    // An overlay starts only while the tab loads, has a content view, no overlay is pending yet
    // and UrlUtils.isOperaUiNotTestUrl rejects the URL. The pendingOverlay check keeps repeated
    // commits from adding a second callback to the dimmer.
    boolean animate = tab.isLoading() && activity.pendingOverlay == null && tab.getContentView() != null
      && !UrlUtils.isOperaUiNotTestUrl(url);

    if (animate) {
      activity.pendingOverlay = new TabLoadCallback(this);
      activity.dimmer.addCallback(activity.pendingOverlay);

      // A discover page's bar turns into overlay mode while the next page loads; a later
      // applyThemeForTab puts DISCOVER back only if the tab's URL is a discover URL.
      if (activity.actionBar.mode == BarMode.DISCOVER) {
        activity.setBarMode(BarMode.OVERLAY);
      }
    }

    int splashState = tab.isLoading() ? LoadStatus.IN_PROGRESS : LoadStatus.COMPLETE;
    // The tab reports its progress as a count of a total.
    float splashProgress = tab.getViewHeight() > 0 ? (float) tab.getViewWidth() / tab.getViewHeight() : 0.0F;
    // The false flag is the one difference from onPageLoadRequested's call, which passes true.
    BrowserActivity.showLoadProgress(activity, splashState, splashProgress, false);
  }

  @Subscribe
  public final void onRefreshRequest(RefreshRequestEvent evt) {
    activity.reloadCurrentTab();
  }

  @Subscribe
  public final void onResourcesChanged(ResourcesChangedEvent evt) {
    // The application context's resources are used, so the cache does not depend on this
    // activity's own resources.
    ResourceCache.refresh(activity.getApplicationContext().getResources());
  }

  @Subscribe
  public final void onReloadRequest(ReloadRequestEvent evt) {
    activity.reloadCurrentTab();
  }

  @Subscribe
  public final void onVisibilityChanged(VisibilityChangedEvent evt) {
    View view = activity.getContentContainer();
    // Comparing first means setVisibility runs only on an actual change.
    if (view.getVisibility() != evt.visibility) {
      view.setVisibility(evt.visibility);
    }
  }

  @Subscribe
  public final void onOpenUrl(OpenUrlEvent evt) {
    activity.openUrl(evt.url, evt.origin);
  }

  @Subscribe
  public final void onRefreshBars(RefreshBarsEvent evt) {
    activity.hideOverlays();
  }

  @Subscribe
  public final void onHideBars(HideBarsEvent evt) {
    activity.hideOverlays();
  }

  @Subscribe
  public final void onDebugCrash(DebugCrashEvent evt) {
    // Deliberately throws to crash the app
    new LinkedList<>().get(-1);
  }

  @Subscribe
  public final void onTrimMemory(TrimMemoryEvent evt) {
    // ComponentCallbacks2 and Application.onTrimMemory exist from API 14 (ICE_CREAM_SANDWICH), so
    // older releases only get the activity's onLowMemory.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      activity.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }
    activity.onLowMemory();
  }

  @Subscribe
  public final void onNetworkState(NetworkStateEvent evt) {
    // Only a new failed network state posts PushReadyEvent; successes and repeated failures post
    // nothing.
    if (!evt.succeeded && evt.isNew) {
      EventBus.post(new PushReadyEvent());
    }
  }

  @Subscribe
  public final void onShowNoticeDialog(NoticeDialogEvent evt) {
    activity.updateToolbar();
    activity.hideOverlays();
    // The registry is loaded before its notices are read, and the dialog opens only if at least
    // one notice exists.
    NoticeRegistry.load();
    if (!NoticeRegistry.instance.notices.isEmpty()) {
      new NoticeDialog(activity).show();
    }
  }

  @Subscribe
  public final void onRunAfterReset(RunAfterResetEvent evt) {
    // The reset comes before the action, so the action runs after the back stack pop has been
    // queued and the overlays and dialog are gone; a null action just resets.
    resetBrowserState();
    if (evt.action != null) {
      evt.action.run();
    }
  }

  @Subscribe
  public final void onRefreshLayout(RefreshLayoutEvent evt) {
    activity.initTabsUi();
    activity.updateContentTopPadding(false);
  }

  @Subscribe
  public final void onConfigChanged(ConfigChangedEvent evt) {
    ResourceCache.load(activity.getApplicationContext().getResources());
  }

  @Subscribe
  public final void onOpenPage(OpenPageEvent evt) {
    BrowserActivity.openPage(activity, evt.target);
  }

  /** The settings' network test row opens the test page. */
  @Subscribe
  public final void onNetworkTest(NetworkTestRequest evt) {
    BrowserActivity.openPage(activity, "test");
  }

  @Subscribe
  public final void onStateChanged(UiStateEvent evt) {
    // Tablets and phones handle the same event differently. On a tablet, MENU (or any kind while
    // find in page is open) shows search suggestions, and any other kind rebuilds the tabs UI. On
    // a phone, PANEL opens the main menu, MENU the popup menu, and any other kind does nothing.
    if (App.get().isTablet()) {
      if (evt.kind == StateKind.MENU || activity.findInPage != null) {
        activity.showSearchSuggestions();
      } else {
        activity.initTabsUi();
      }
    } else {
      if (evt.kind == StateKind.PANEL) {
        activity.showMainMenu();
      } else if (evt.kind == StateKind.MENU) {
        activity.showPopupMenu();
      }
    }
  }

  @Subscribe
  public final void onUpdateUi(UpdateUiEvent evt) {
    activity.updateToolbar();
  }

  @Subscribe
  public final void onMenuAction(MenuActionEvent evt) {
    switch (evt.action) {
      // Action 3's DebugInfoEvent is shown by onAfterLoad.
      case 3:
        EventBus.post(new DebugInfoEvent());
        break;
      // The add-tab menu's closing items; closing the last tab opens a start page tab in its place.
      case MenuActionEvent.CLOSE_ALL_TABS:
      case MenuActionEvent.CLOSE_OTHER_TABS:
        // Iterating over a copy keeps the loop apart from any change that closeTab makes to the
        // manager's list.
        Tab active = activity.tabManager.getActiveTab();
        for (Object tab : new java.util.ArrayList<Object>(activity.tabManager.getTabs())) {
          // CLOSE_ALL_TABS closes every tab, the active one too; CLOSE_OTHER_TABS skips the tab
          // that was active before the loop began.
          if (evt.action == MenuActionEvent.CLOSE_ALL_TABS || tab != active) {
            BrowserActivity.closeTab(activity, (Tab) tab);
          }
        }
        break;
      default:
    }
  }

  /** The add-tab menu's item it does not handle itself, the new tab: a start page tab opens. */
  @Subscribe
  public final void onMenuFallback(MenuFallbackEvent evt) {
    activity.openNewTab();
  }

  @Subscribe
  public final void onShowDialog(DialogWrapper evt) {
    DialogFragment dialog = evt.dialog;
    FragmentManager manager = activity.getSupportFragmentManager();
    // At most one dialog is kept under the tag "dialog": an existing one is dismissed first.
    // Putting the transaction on the back stack lets back close the new dialog.
    // executePendingTransactions makes it present at once, so an event right after finds it by
    // tag.
    DialogFragment existing = (DialogFragment) manager.findFragmentByTag("dialog");
    if (existing != null) {
      existing.dismiss();
    }
    FragmentTransaction trans = manager.beginTransaction();
    trans.addToBackStack(null);
    dialog.show(trans, "dialog");
    manager.executePendingTransactions();
  }

  @Subscribe
  public final void onSetDisplay(SetDisplayEvent evt) {
    activity.setBarMode(evt.mode);
  }

  @Subscribe
  public final void onOpenTab(OpenTabEvent evt) {
    // The URL opens in a new tab next to the current one.
    activity.tabManager.createTab(TabSource.NORMAL, activity.tabManager.getActiveTab(), true, evt.url, AnimationType.DEFAULT, null);
  }

  @Subscribe
  public final void onLoadTab(LoadTabEvent evt) {
    activity.hideOverlays();
    activity.setPopupAnchor(evt.popup);
  }

  @Subscribe
  public final void onAfterLoad(DebugInfoEvent evt) {
    DebugActions.run();
  }

  @Subscribe
  public final void onStartExternalIntent(ExternalIntentEvent evt) {
    Intent intent = evt.intent;
    // resolveActivity checks that some activity can take the intent; the catch still covers a
    // start that fails, which leaves handled false.
    if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
      try {
        // A non-explicit intent is limited to activities declaring the BROWSABLE category, and its
        // component is cleared, so any component it named is ignored.
        if (!evt.explicit) {
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setComponent(null);
        }
        activity.startActivity(intent);

        evt.handled = true;
      } catch (ActivityNotFoundException ignore) {
      }
    }
    // A vnd.youtube intent that no app took gets a message dialog attached to the active tab
    // instead.
    if (!evt.handled && "vnd.youtube".equals(intent.getScheme())) {
      BrowserFragment browserFragment = activity.getBrowserFragment();
      MessageDialog loadRequest = new MessageDialog(StringIds.youtubeTitle, StringIds.youtubeMessage);
      browserFragment.addTabListener(browserFragment.getActiveTab(), loadRequest);
    }
  }

  @Subscribe
  public final void onRefreshTabs(RefreshTabsEvent evt) {
    activity.initTabsUi();
  }

  @Subscribe
  public final void onBarToggle(BarToggleEvent evt) {
    // Only hiding the bars needs work here; showing them does nothing.
    if (!evt.visible) {
      activity.hideOverlays();
    }
  }

  @Subscribe
  public final void onUpdateToolbar(UpdateToolbarEvent evt) {
    activity.clearOverlay();
  }

  @Subscribe
  public final void onModeChanged(ModeChangedEvent evt) {
    // Leaving full screen only when it is on keeps the window flags of the fullscreen setting.
    if (evt.mode == TabKind.NONE && activity.fullscreenActive) {
      BrowserActivity.exitFullscreen(activity);
    }
    activity.onPageChanged();
  }

  @Subscribe
  public final void onNavStateChanged(SearchState evt) {
    // A search close leaves FIND_IN_PAGE for NORMAL; in any other bar mode the close is ignored.
    if (evt.action == SearchAction.CLOSE && activity.actionBar.mode == BarMode.FIND_IN_PAGE) {
      activity.setBarMode(BarMode.NORMAL);
    }
  }

  @Subscribe
  public final void onTabSelect(LoadRequest evt) {
    Tab currentTab = activity.tabManager.getActiveTab();
    // Remembers the current tab when a NEW_TAB load targets it; onDownloadComplete may later
    // select it again, and onTabClosed forgets it.
    if (evt.mode == AnimationType.NEW_TAB && evt.tab == currentTab) {
      activity.pendingTab = currentTab;
    }
  }

  @Subscribe
  public final void onRefreshTabView(RefreshTabViewEvent evt) {
    activity.updateToolbar();
    activity.hideOverlays();
  }

  @Subscribe
  public final void onSelectTabIndex(SelectTabIndexEvent evt) {
    // evt.index is used straight as a list index, so an index outside the tab list throws from
    // get.
    activity.onTabSelected((Tab) activity.tabManager.getTabs().get(evt.index));
  }

  @Subscribe
  public final void onFullscreenToggle(FullscreenToggleEvent evt) {
    if (evt.enabled) {
      // Mode 0 keeps the system bars; any other mode hides them too.
      BrowserActivity.enterFullscreen(activity, evt.mode != 0);
    } else {
      BrowserActivity.exitFullscreen(activity);
    }
  }

  @Subscribe
  public final void onTabLoaded(TabLoadedEvent evt) {
    // The overlay, toolbar and dialog are reset for every loaded tab, active or not; only the bar
    // and theme updates below are limited to the active tab.
    activity.clearOverlay();
    activity.updateToolbar();
    activity.hideActiveDialog();
    // A tab that loads behind the current one leaves the bars and the switcher to the current tab.
    if (evt.tab.isActive()) {
      applyTabState(evt.tab, true);
      applyThemeForTab(evt.tab);
      BrowserActivity.setProgressStyle(activity, evt.tab.getSource() == TabSource.PRIVATE);
    }

    // tabBar can be null; the tab strip is then not updated.
    if (activity.tabBar != null) {
      activity.tabBar.show(activity.tabManager);
    }

    // Runs the work onSessionRestore queued and clears it, so it runs on the first tab load after
    // the restore and not again.
    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;
    }
  }

  @Subscribe
  public final void onPageCommitted(StateChangedEvent evt) {
    // A commit from a background tab leaves the bars alone; for the active tab, applyTabUrl
    // refreshes security, loading and the load overlay.
    if (evt.tab.isActive()) {
      applyTabUrl(evt.tab);
      // Commits that take no icon (silent ones) and tabs without content skip the compression
      // update and the switch to discover mode.
      if (evt.captureIcon && evt.tab.getContentView() != null) {
        activity.onPageChanged();
        String url = evt.tab.getUrl();
        if (UrlUtils.isDiscoverUrl(url)) {
          activity.setBarMode(BarMode.DISCOVER);
        }
      }
    }
  }

  @Subscribe
  public final void onPageReady(TabRefreshedEvent evt) {
    // Unlike onTabLoaded and onTabSwitched, this passes false, so applyTabUrl is skipped and the
    // overlay and progress stay as they are.
    activity.hideActiveDialog();
    if (evt.tab.isActive()) {
      applyTabState(evt.tab, false);
      applyThemeForTab(evt.tab);
    }
  }

  @Subscribe
  public final void onPageLoadRequested(PageLoadRequestedEvent evt) {
    if (evt.tab.isActive()) {
      // Passes true where applyTabUrl passes false for the same call.
      BrowserActivity.showLoadProgress(activity, evt.splashState, evt.splashProgress, true);
    }
  }

  @Subscribe
  public final void onTabClosed(TabRemovedEvent evt) {
    // Forgetting the remembered tab when it closes keeps onDownloadComplete from selecting it
    // later.
    if (evt.tab == activity.pendingTab) {
      activity.pendingTab = null;
    }
    activity.hideActiveDialog();
  }

  @Subscribe
  public final void onTabSwitched(TabSwitchedEvent evt) {
    if (evt.tab.isActive()) {
      setCurrentTab(evt.position);
      applyTabState(evt.tab, true);
      applyThemeForTab(evt.tab);
    }
  }

  @Subscribe
  public final void onUrlChanged(UrlChangedEvent evt) {
    if (evt.tab.isActive()) {
      BrowserActivity.updateOmniBarUrl(activity, evt.tab, evt.url);
    }
  }

  @Subscribe
  public final void onCloseRequest(CloseRequestEvent evt) {
    // Only the popup the activity currently shows is dismissed; a request from another popup is
    // ignored.
    if (activity.popupWindow == evt.popup) {
      activity.dismissPopup();
    }
  }

  @Subscribe
  public final void onMemoryPressure(MemoryPressureEvent evt) {
    Scheduler.mark(1024);
  }

  @Subscribe
  public final void onDownloadComplete(DownloadCompleteEvent evt) {
    // The page view the download came from, if any; its tab is closed once it shows no page.
    TabViewController page = evt.error != null ? evt.error.getController() : null;
    Tab tab = page != null ? page.getTab() : null;
    // A tab that only fetched the download is closed; for a new-tab page that is still active,
    // the remembered tab is selected first unless it is closed or memory is low.
    if (tab != null && tab.getHistory().size() == 0) {
      // getTabIndex is compared with AnimationType.NEW_TAB, the same value onTabSelect checks
      // before it remembers pendingTab. E.g. a link opened in a new tab that only yields a
      // download leaves that tab with an empty history; pendingTab is selected, then the empty tab
      // closes.
      if (page.getTabIndex() == AnimationType.NEW_TAB && activity.tabManager.getActiveTab() == tab) {
        if (activity.pendingTab != null && !activity.pendingTab.isDestroyed() && !App.get().isLowMemory()) {
          activity.tabManager.setCurrentTab(activity.pendingTab);
        }
      }
      // The empty tab closes whether or not another tab was selected first.
      activity.tabManager.closeTab(tab);
    }
  }

  @Subscribe
  public final void onDownloadAdded(DownloadAddedEvent evt) {
    if (evt.confirmed) {
      // evt.tab is cast to TabViewController; the download session dialog is added only once the
      // download is confirmed.
      TabViewController tab = (TabViewController) evt.tab;
      tab.addDialog(new DownloadSession(activity, evt.request, tab));
    }
  }

  @Subscribe
  public final void onShowDownload(ShowDownloadEvent evt) {
    activity.showDownloads(evt.download);
  }

  @Subscribe
  public final void onDownloadRemoved(DownloadRemovedEvent evt) {
    activity.downloads.cancelNotification(evt.download);
    if (evt.download.getState() == DownloadState.COMPLETED) {
      activity.downloads.showCompleted(evt.download);
    }
  }

  @Subscribe
  public final void onDownloadStarted(DownloadStartedEvent evt) {
    DownloadTracker downloads = activity.downloads;
    Download download = evt.download;
    // The entry is looked up after trackStarted; a download with no entry is tracked, but nothing
    // is flagged as started.
    downloads.trackStarted(download);
    DownloadEntry entry = (DownloadEntry) downloads.entries.get(download);
    if (entry != null) {
      entry.started = true;
    }
  }

  @Subscribe
  public final void onDownloadProgressChanged(DownloadProgressChangedEvent evt) {
    activity.downloads.updateNotification(evt.download);
  }

  @Subscribe
  public final void onDownloadProgress(DownloadProgressEvent evt) {
    if (evt.download.getState() == DownloadState.RUNNING) {
      DownloadTracker downloads = activity.downloads;
      Download download = evt.download;
      if (downloads.isHidden(download)) {
        return;
      }
      DownloadEntry entry = (DownloadEntry) downloads.entries.get(download);
      // getProgress is a fraction, and the cast truncates: 0.257 gives 25.
      int percent = (int) (100.0 * download.getProgress());
      long now = SystemClock.elapsedRealtime();
      // Skip updates that repeat the last percentage or come within a second of the last one
      boolean throttled = entry != null
        && (entry.lastPercent == percent && download.totalBytes > 0L || now - entry.lastUpdateTime < 1000L);
      // Worked case: last shown 25% at 10 000 ms. Then 25% at 12 000 ms with a known total is
      // skipped as a repeat, and 26% at 10 500 ms is skipped as too soon. 26% at 11 200 ms is
      // shown if canNotify allows it. With totalBytes 0 only the one-second rule applies, and a
      // download with no entry is never throttled.
      boolean update = !throttled && downloads.canNotify(download);
      if (update) {
        downloads.showProgress(download);
      }
    }
  }

  @Subscribe
  public final void onDownloadCancelled(DownloadCancelEvent evt) {
    activity.downloads.updateNotification(evt.download);
  }

  /**
   * Receives the same DownloadCompleteEvent as onDownloadComplete, and both run for each such
   * event.
   */
  @Subscribe
  public final void onDownloadFinished(DownloadCompleteEvent evt) {
    activity.downloads.showCompleted(evt.download);
    if (evt.succeeded) {
      AppServices.getDownloadManager();
      Download download = evt.download;
      Context context = activity;
      try {
        String mimeType = DownloadManager.getMimeType(download);
        // A successful image download is handed to the media scanner by file URI so it shows up in
        // the media store; toLowerCase lets "IMAGE/PNG" match too.
        if (mimeType != null && mimeType.toLowerCase().startsWith("image/")) {
          Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
          Uri uri = Uri.fromFile(download.file);
          intent.setData(uri);
          context.sendBroadcast(intent);
        }
      } catch (ActivityNotFoundException ignore) {
      }
    }
  }

  @Subscribe
  public final void onDownloadPaused(DownloadPauseEvent evt) {
    activity.downloads.cancelNotification(evt.download);
  }

  @Subscribe
  public final void onDragAreaToggle(ActionOption evt) {
    // Showing: the drop area becomes visible, the toolbar slides up by its height in the second
    // half of the duration, and the buttons fade in over that same half.
    if (evt.enabled) {
      DragAreaHolder host = activity.dragAreaHost;
      OptionType item = evt.kind;
      View toolbar = host.activity.findViewById(ViewIds.dragAreaToolbar);
      View dragArea = host.activity.findViewById(ViewIds.dropButtonsBar);
      DragAreaDropButtons buttons = host.getDropButtons();
      int duration = host.activity.getResources().getInteger(AppResources.dragAnimationDuration);
      int halfDuration = duration / 2;
      dragArea.setVisibility(View.VISIBLE);
      toolbar.clearAnimation();
      TranslateAnimation toolbarSlide = new TranslateAnimation(0.0F, 0.0F, toolbar.getTop(), -toolbar.getHeight());
      toolbarSlide.setDuration(halfDuration);
      // Offsetting by duration - halfDuration makes an odd duration still end on time: 301 ms
      // gives half 150 and offset 151, so the slide and the fade both end at 301.
      toolbarSlide.setStartOffset(duration - halfDuration);
      toolbarSlide.setFillAfter(true);
      toolbar.startAnimation(toolbarSlide);
      TranslateAnimation areaSlide = new TranslateAnimation(0.0F, 0.0F, 0.0F, -toolbar.getHeight());
      areaSlide.setDuration(duration);
      areaSlide.setFillAfter(true);
      AlphaAnimation fade = new AlphaAnimation(0.0F, 1.0F);
      fade.setDuration(halfDuration);
      fade.setStartOffset(duration - halfDuration);
      fade.setFillAfter(true);
      fade.setAnimationListener(ViewAnimationEndListener.createForward(buttons));
      buttons.startAnimation(fade);
      // The buttons switch to ACTIVE for the dragged item's kind once the fade has started.
      buttons.setMode(DropButtonsMode.ACTIVE, item);
    } else {
      // Hiding: the toolbar slides back from minus its height to 0 over the first half while the
      // buttons fade out; DragAreaAnimationListener receives the host, the buttons and the drop
      // area.
      DragAreaHolder host = activity.dragAreaHost;
      View toolbar = host.activity.findViewById(ViewIds.dragAreaToolbar);
      View dragArea = host.activity.findViewById(ViewIds.dropButtonsBar);
      DragAreaDropButtons buttons = host.getDropButtons();
      int duration = host.activity.getResources().getInteger(AppResources.dragAnimationDuration);
      int halfDuration = duration / 2;
      toolbar.clearAnimation();
      TranslateAnimation toolbarSlide = new TranslateAnimation(0.0F, 0.0F, -toolbar.getHeight(), 0.0F);
      toolbarSlide.setDuration(halfDuration);
      toolbarSlide.setFillAfter(true);
      toolbar.startAnimation(toolbarSlide);
      TranslateAnimation areaSlide = new TranslateAnimation(0.0F, 0.0F, -toolbar.getHeight(), 0.0F);
      areaSlide.setDuration(duration);
      areaSlide.setFillAfter(true);
      AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
      fade.setDuration(halfDuration);
      fade.setFillAfter(true);
      fade.setAnimationListener(new DragAreaAnimationListener(host, buttons, buttons, dragArea));
      buttons.startAnimation(fade);
    }
  }

  @Subscribe
  public final void onSearchRequest(SearchRequestEvent evt) {
    // The search URL loads in the active tab rather than in a new one.
    activity.tabManager.getActiveTab().loadUrl(evt.item.getUrl(), null, AnimationType.SEARCH);
  }

  @Subscribe
  public final void onBookmarkAction(BookmarkActionEvent evt) {
    // The pull spinner is cancelled first for every bookmark action.
    activity.getPullSpinner().cancel();
    if (evt.entry.isAddAction()) {
      String url = activity.tabManager.getActiveTab().getUrl();
      // The OpenTabEvent posted here is handled by onOpenTab, which creates a tab next to the
      // active one.
      EventBus.post(new OpenTabEvent(url, "bm", true));
    } else if (evt.entry.isFeed()) {
      // This LoadRequest also reaches onTabSelect, which acts only on NEW_TAB loads, so with
      // DEFAULT it does nothing there.
      EventBus.post(new LoadRequest("feed://list", AnimationType.DEFAULT));
    } else {
      // Any other entry gets its own fragment, replacing the container's content on the back stack
      // so back returns to the previous screen. executePendingTransactions makes the swap before
      // the handler returns.
      EntryFragment fragment = EntryFragment.newInstance(evt.entry.getId());
      FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
      trans.setCustomAnimations(UiUtils.fragmentEnterAnimation, UiUtils.fragmentExitAnimation, UiUtils.fragmentEnterAnimation, UiUtils.fragmentExitAnimation);
      trans.replace(ViewIds.fragmentContainer, fragment);
      trans.addToBackStack(null);
      trans.commit();
      activity.getSupportFragmentManager().executePendingTransactions();
    }
  }

  @Subscribe
  public final void onBookmarkClosed(BookmarkClosedEvent evt) {
    activity.getPullSpinner().cancel();
  }

  @Subscribe
  public final void onFeedOpen(FeedOpenEvent evt) {
    activity.tabManager.getActiveTab().loadUrl(evt.article.getUrl(), null, AnimationType.FEED);
  }

  @Subscribe
  public final void onPreferenceChanged(PreferenceChangedEvent e) {
    // The bars follow the settings once they exist.
    if (activity.actionBar != null) {
      activity.updateToolbar();
    }
  }

  @Subscribe
  public final void onTabRestore(TabRestoreEvent evt) {
    if (Scheduler.isMarked(4096)) {
      // Slot 1 is the hint applyTabState reads, so the active tab keeps the engine that was
      // current when the tabs were restored.
      activity.tabManager.getActiveTab().setSearchEngineHint(1, SearchEngineRegistry.getInstance().currentEngine);
      // The tabs UI and toolbar are rebuilt only once the activity is initialized and find in page
      // is closed; the omnibar is told about the restore either way.
      if (activity.lifecycleState.initialized && activity.findInPage == null) {
        activity.initTabsUi();
        activity.updateToolbar();
      }
      activity.omniBar.onTabsRestored();
    }
  }

  @Subscribe
  public final void onOpenLink(OpenLinkEvent evt) {
    activity.openTab(evt.url, AnimationType.LINK);
  }

  @Subscribe
  public final void onLayoutChanged(NamedKey evt) {
    // The same NamedKey also reaches onSettingChanged. Here "app_layout" rebuilds the tabs UI and
    // restores discover mode for a discover page, "fullscreen" reapplies the fullscreen state, and
    // other names do nothing.
    if (evt.name.equals("app_layout")) {
      activity.initTabsUi();
      if (UrlUtils.isDiscoverUrl(activity.tabManager.getActiveTab().getUrl())) {
        activity.setBarMode(BarMode.DISCOVER);
      }
    } else if (evt.name.equals("fullscreen")) {
      activity.updateFullscreen();
    }
  }

  @Subscribe
  public final void onRefreshMenu(RefreshMenuEvent evt) {
    activity.omniBar.refreshMenu();
  }

  @Subscribe
  public final void onDismissUi(DismissUiEvent evt) {
    activity.hideActiveDialog();
  }

  @Subscribe
  public final void onSettingChanged(NamedKey evt) {
    // The bars follow the settings once they exist.
    if (activity.actionBar != null) {
      activity.updateToolbar();
    }
  }

  @Subscribe
  public final void onSpeedDial(SpeedDialEvent e) {
    // Speed dial enters fullscreen with the system bars kept (false); turning it off exits only
    // when fullscreen is active.
    if (e.enabled) {
      BrowserActivity.enterFullscreen(activity, false);
    } else if (activity.fullscreenActive) {
      BrowserActivity.exitFullscreen(activity);
    }
  }

  @Subscribe
  public final void onSessionRestore(SessionRestoreEvent evt) {
    boolean restore = evt.restoreLast;
    // pendingRestore stays true until PendingActionRunnable clears it.
    activity.pendingRestore = true;
    resetBrowserState();
    Runnable pendingAction = new PendingActionRunnable(this);
    Tab tab = activity.tabManager.getActiveTab();
    // A tab showing content that is not loading is ready, so the runnable runs now if the action
    // bar has its size, or is handed to the action bar. Otherwise the runnable waits in
    // pendingAction for onTabLoaded, and the start page load is submitted, using the last active
    // window's mode when restoreLast is set.
    if (tab.getContentView() != null && !tab.isLoading()) {
      ActionBar actionBar = activity.actionBar;
      if (actionBar.sizeReady) {
        pendingAction.run();
      } else {
        actionBar.pendingAction = pendingAction;
      }
    } else {
      this.pendingAction = pendingAction;
      LoadRequestBuilder builder = LoadRequest.builder(activity.getStartPageUrl());
      builder.loadMode = ActionMode.NORMAL;
      builder.type = AnimationType.DEFAULT;
      builder.scope = restore ? WindowMode.SAME_AS_LAST_ACTIVE : WindowMode.DEFAULT;
      builder.submit();
    }
  }

  @Subscribe
  public final void onPendingAction(PendingActionEvent evt) {
    // A destroyed source makes the target current at once. Otherwise selection waits until the
    // source finishes loading, or happens now under low memory; PendingLoadRunnable skips a target
    // closed in between.
    if (evt.source.isDestroyed()) {
      activity.tabManager.setCurrentTab(evt.target);
    } else {
      Runnable runnable = new PendingLoadRunnable(this, evt);
      if (!App.get().isLowMemory()) {
        evt.source.runAfterLoad(runnable);
      } else {
        runnable.run();
      }
    }
  }

  /** A popup removed itself: the activity no longer holds it as its active one. */
  @Subscribe
  public final void onPopupRemoved(PopupHolder evt) {
    // Clearing only when the active dialog is still this popup keeps a newer dialog in place.
    if (activity.activeDialog == evt.avocadoSpinner) {
      BrowserActivity.clearActiveDialog(activity);
    }
  }

  /** A fragment to show: the activity puts it in its container (or queues it while paused). */
  @Subscribe
  public final void onOpen(OpenEvent evt) {
    BrowserActivity.dispatchOpenEvent(activity, evt);
  }

  /** The tab count button: the tab switcher opens or closes. */
  @Subscribe
  public final void onShowTabs(ShowTabsEvent evt) {
    BrowserActivity.toggleTabMenu(activity);
  }

  /** The tab count button went down: the switcher is to show the current page as it is now. */
  @Subscribe
  public final void onTabCountPressed(TabCountPressedEvent evt) {
    Tab tab = activity.tabManager.getActiveTab();
    if (tab != null) {
      tab.setSelection((TabSelection) null);
    }
  }

  @Subscribe
  public final void onMainMenu(MainMenuEvent evt) {
    activity.showMainMenu();
  }

  /** The custom action bar's menu item: opens the main menu, or closes it when open. */
  @Subscribe
  public final void onMenuToggle(MenuToggleEvent evt) {
    activity.showMainMenu();
  }

  @Subscribe
  public final void onShowPopup(ShowPopupEvent evt) {
    activity.setPopupAnchor(evt.popup);
  }

  @Subscribe
  public final void onBottomBarClick(BottomBarClickEvent evt) {
    activity.hideOverlays();
  }

  /** The main menu is done (back, stop, a popup or mode in its place): it closes. */
  @Subscribe
  public final void onMenuReplaced(OpenMenuEvent evt) {
    activity.hideOverlays();
  }
}
