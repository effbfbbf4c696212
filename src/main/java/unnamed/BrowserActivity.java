/*
 * Runs the browser's main screen: it builds the views, the tab manager and the session, then
 * routes keys, intents, menus, popups and the address bar to them. onCreate only shows the splash,
 * registers receivers and event handlers, and queues startup tasks on the Scheduler; the static
 * finishStartup does the real wiring and sets lifecycleState.initialized once it is done. Until
 * then, and while paused, incoming intents wait in pendingIntents and fragment OpenEvents wait in
 * pendingActions; onResume and finishStartup replay them. At most one menu panel (activePanel) and
 * one anchored popup (activeDialog) are shown at a time. The static helpers take the activity as
 * an argument so the listener and task classes can reach its private state.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.animation.ObjectAnimator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.doffman.dragarea.DragArea;
import com.opera.android.AddToFragment;
import com.opera.android.Dimmer;
import com.opera.android.FindInPage;
import com.opera.android.OmniBar;
import com.opera.android.OperaMenu;
import com.opera.android.SplashUI;
import com.opera.android.TabBar;
import com.opera.android.TabContainer;
import com.opera.android.TabMenu;
import com.opera.android.bar.ActionBar;
import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.bookmarks.SimpleBookmarkItem;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.crashhandler.CrashExtrasProvider;
import com.opera.android.custom_views.ProgressBar;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;
import com.opera.android.sync.NativeSyncManager;
import com.opera.mini.android.Browser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply the settings fragment and the image codec that finishStartup installs. The
 * listener interfaces let the bars, menus, tab menu and suggestion lists call straight back into
 * this activity.
 */
public abstract class BrowserActivity extends BaseActivity implements BarCallbacks, ActionBarListener, MainMenuListener, PageCallbacks, TabMenuListener, SuggestionListener, DialogHostListener {
    /**
     * setEditing passes this same instance to dimmer.dim and to dimmer.undim, so the two calls
     * refer to one dim request.
     */
    protected final MenuRefreshCallback menuRefreshCallback;
    /**
     * switchPanel dims with this callback and dismissPanel undims with it, so a panel's dim and
     * undim always name the same object.
     */
    private final BarRefreshCallback barRefreshCallback;
    protected final Handler uiHandler;
    protected OmniBar omniBar;
    protected ActionBar actionBar;
    protected BottomNavigationBar bottomNavigationBar;
    /**
     * The menu panel now on screen, or null. switchPanel sets it and dismissPanel clears it;
     * onTabSelected also clears it.
     */
    protected MenuContainer activePanel;
    protected PopupWindow popupWindow;
    protected TopToolbarContainer topToolbarContainer;
    protected PushContentManager pushContent;
    protected StartPageController2 startPageHandler;
    protected ProgressBar progressBar;
    protected TabManager tabManager;
    /**
     * The single anchored popup on screen. setPopupAnchor hides the previous one before storing a
     * new one, and clearActiveDialog resets it to null.
     */
    AnchoredPopupView activeDialog;
    protected OperaMenu mainMenu;
    protected Dimmer dimmer;
    final SessionRestorer sessionRestorer;
    /**
     * Intents that arrived before the tabs could take them. onNewIntent appends while the activity
     * is not ready, finishStartup puts an unhandled start intent at the head, and
     * handleQueuedIntents drains the list.
     */
    final List pendingIntents;
    final IntentHandler intentRouter;
    /**
     * OpenEvents that handleNavigation received while paused; onResume replays them in arrival
     * order and then clears the list.
     */
    private final List pendingActions;
    /**
     * attach pushes onto this stack. The handler on top gets the back and menu keys before any
     * other rule in onKeyUp applies.
     */
    private final BackHandlerStack backHandlers;
    final DragAreaHolder dragAreaHost;
    /**
     * Tracks initialized, paused and stopped, plus a stop or resume that arrived before startup
     * finished. finishStartup replays such a pending call once initialized is set.
     */
    protected final ActivityStateGuard lifecycleState;
    /**
     * Every receiver registered through registerActions, so onDestroy can unregister them all.
     */
    private final Set registeredReceivers;
    TabMenu tabMenu;
    FindInPage findInPage;
    SuggestionPopup suggestionPopup;
    QuickMenu quickMenu;
    TabBar tabBar;
    /**
     * Set when onCreate hands off to the entry activity because the app is not initialized yet.
     * onDestroy then returns at once, since nothing else was set up on that path.
     */
    private boolean launchedFromIntent;
    private Toast emptyTabToast;
    /**
     * Set from the saved-state flag in onCreate, so that finishStartup leaves the start intent
     * alone when the activity is recreated.
     */
    boolean ignoreStartIntent;
    /** Set while a restore of the tabs is pending (until PendingActionRunnable runs). */
    boolean pendingRestore;
    boolean intentHandled;
    boolean startupEventSent;
    boolean openedFromIntent;
    boolean unusedFlag;
    StartupHelper startupHelper;
    boolean suppressDialogs;
    /**
     * Read from resources in finishStartup and added to the drop-button height in
     * updateContentTopPadding.
     */
    int topPadding;
    /**
     * True while the screen is in portrait. onOrientationChanged updates it and passes it on to
     * the menus; initTabMenu reads it too.
     */
    private boolean active;
    /** The tab to return to when the tab opened for an intent or link only fetched a download. */
    Tab pendingTab;
    /**
     * Set by enterFullscreen and cleared by exitFullscreen. exitFullscreenIfNeeded asks the
     * browser fragment only while this is true.
     */
    boolean fullscreenActive;
    /**
     * The dimmer callback of an overlay; clearOverlay undims with it and returns the bar to NORMAL
     * mode if it was in OVERLAY mode.
     */
    ActionCallback pendingOverlay;
    /**
     * Set by scheduleRestart. onDestroy then sets an alarm to relaunch the entry activity one
     * second later, before it kills the process.
     */
    boolean restartOnDestroy;
    /** The notifications of the downloads. */
    DownloadTracker downloads;

    /**
     * Only the helpers that live as long as the activity are made here. The views, the tab manager
     * and the dimmer stay null until finishStartup assigns them.
     */
    public BrowserActivity() {
        this.menuRefreshCallback = new MenuRefreshCallback(this);
        this.barRefreshCallback = new BarRefreshCallback(this);
        this.ignoreStartIntent = false;
        this.uiHandler = new Handler();
        this.sessionRestorer = new SessionRestorer();
        this.intentHandled = false;
        this.intentRouter = new IntentHandler();
        this.pendingIntents = new LinkedList<>();
        this.pendingActions = new LinkedList<>();
        this.backHandlers = new BackHandlerStack();
        this.dragAreaHost = new DragAreaHolder(this);
        this.lifecycleState = new ActivityStateGuard(this);
        this.registeredReceivers = new HashSet<>();
        this.restartOnDestroy = false;
        this.active = true;
        this.activeDialog = null;
    }

    /**
     * Every tab this class opens goes through this single createTab call, with the opener (parent)
     * and the origin used for its animation.
     */
    private Tab openTabInternal(int source, Tab parent, String url, int origin) {
        return this.tabManager.createTab(source, parent, true, url, origin, null);
    }

    private void setProgress(float progress, boolean animate) {
        this.progressBar.setProgress(progress, animate);
    }

    /**
     * Shows the fragment of an OpenEvent. While paused the event is queued for onResume, because
     * committing a fragment transaction after the state is saved is refused. An event that is not
     * an overlay first closes the panel, any non-modal popup and the pull spinner.
     */
    private void handleNavigation(OpenEvent event) {
        if (this.lifecycleState.paused) {
            this.pendingActions.add(event);
            return;
        }
        if (!event.overlay) {
            this.dismissPanel(null);
            if (this.activeDialog != null && !this.activeDialog.isModal()) {
                this.hideActiveDialog();
            }
            this.getPullSpinner().cancel();
        }
        this.requestFocusView();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A transition of -1 means none was given, so the default enter and exit animations are
        // used for both the push and the pop.
        if (event.transition != -1) {
            transaction.setTransition(event.transition);
        } else {
            transaction.setCustomAnimations(UiUtils.fragmentEnterAnimation, UiUtils.fragmentExitAnimation, UiUtils.fragmentEnterAnimation, UiUtils.fragmentExitAnimation);
        }
        // ActivityFragment instances get a reference back to this activity before they are added.
        if (event.fragment instanceof ActivityFragment) {
            ((ActivityFragment) event.fragment).activity = this;
        }
        if (!event.overlay) {
            // transactionType is mapped through AnimationStateMap: ordinal 1 replaces the current
            // main fragment and ordinal 2 stacks the new one on top. Either way the transaction
            // goes on the back stack under the event's tag, so the back key pops it.
            switch (AnimationStateMap.stateOrdinals[event.transactionType - 1]) {
                case 1: {
                    transaction.replace(ViewIds.mainFragmentContainer, event.fragment);
                    break;
                }
                case 2: {
                    transaction.add(ViewIds.mainFragmentContainer, event.fragment);
                    break;
                }
                default:
                    break;
            }
            transaction.addToBackStack(event.tag);
        } else {
            // Overlays go into their own container and are not put on the back stack.
            transaction.add(ViewIds.overlayFragmentContainer, event.fragment);
        }
        transaction.commit();
        // Runs the commit now instead of later on the main loop, so the fragment is attached by
        // the time this method returns.
        if (event.executeImmediately) {
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * All the given actions share one filter. The receiver is remembered so that onDestroy can
     * unregister it.
     */
    private void registerActions(BroadcastReceiver broadcastReceiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        this.registeredReceivers.add(broadcastReceiver);
        this.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Posts the fragment on the event bus instead of showing it here, so it goes the same way as
     * every other OpenEvent.
     */
    protected static void showFragment(Fragment fragment) {
        EventBus.post(new OpenEvent(fragment));
    }

    /**
     * Toggles: asking for the panel already shown just dismisses it. The focused view is captured
     * before the keyboard is hidden and is handed to show, so the panel knows which view had the
     * focus.
     */
    private void switchPanel(MenuContainer panel) {
        if (this.activePanel == panel) {
            this.dismissPanel(null);
            return;
        }
        panel.update();
        View view = this.getCurrentFocus();
        ViewUtils.hideSoftInput(this);
        BrowserFragment browserFragment = this.getBrowserFragment();
        if (browserFragment.isFullscreen) {
            browserFragment.exitFullscreen();
        }
        // Any other panel is closed first; only then is the new one recorded and shown, which
        // keeps activePanel pointing at a single panel.
        this.dismissPanel(null);
        this.getPullSpinner().cancel();
        this.activePanel = panel;
        this.activePanel.show(view);
        // The tab menu is shown without dimming the rest of the screen; every other panel dims it.
        if (!(panel instanceof TabMenu)) {
            this.dimmer.dimWithOffset(this.barRefreshCallback, 0, 0);
        }
    }

    /**
     * activePanel is cleared at once, before the hide animation ends. The runnable reaches
     * PanelHiddenListener only when a panel was shown; with no panel it is never run, which is why
     * runAfterPopupsClosed checks activePanel before taking this path.
     */
    private void dismissPanel(Runnable runnable) {
        if (this.activePanel != null) {
            this.dimmer.undim(this.barRefreshCallback);
            this.activePanel.hide(new PanelHiddenListener(this, runnable));
            this.activePanel = null;
        }
    }

    /**
     * With checkUrl true, an ordinary URL loads in the active tab through setUrl, which is told
     * not to check again, so the two methods never call each other in a loop. Special pages, and
     * every URL when checkUrl is false, are posted as an OpenUrlEvent.
     */
    private void handleUrlWithAction(String url, int origin, boolean checkUrl) {
        boolean typed = this.omniBar.isTyped();
        if (checkUrl && !UrlUtils.isSpecialPage(url)) {
            this.setUrl(url, typed, false);
            return;
        }
        // When debug commands are enabled, a toggle command flips DebugFlags.enabled and an action
        // command runs DebugActions; the URL is still posted afterwards.
        if (this.getBrowserFragment().debugCommandsEnabled) {
            if (UrlUtils.isToggleCommand(url)) {
                DebugFlags.enabled = !DebugFlags.enabled;
            } else if (UrlUtils.isActionCommand(url)) {
                DebugActions.run();
            }
        }
        this.requestFocusView();
        EventBus.post(new OpenUrlEvent(url, origin));
    }

    /**
     * items holds string resource ids. Each becomes a TextView showing that string and tagged with
     * the same id, so the listener can tell the rows apart by their tag.
     */
    private void showListPopup(List items, Object anchor, OnItemSelectedListener listener) {
        ActionMenuPopup popup = ActionMenuPopup.create(this, ResourceIds.listPopupLayout);
        if (anchor instanceof View) {
            popup.anchorTo((View) anchor);
        } else if (anchor instanceof Rect) {
            popup.setAnchorRect((Rect) anchor);
        }
        popup.setItemListener(listener);
        LayoutInflater inflater = LayoutInflater.from(this);
        List views = new ArrayList<>();
        for (Integer item : (List<Integer>) items) {
            int textId = item;
            TextView textView = (TextView) inflater.inflate(ResourceIds.listPopupItemLayout, popup.getItemContainer(), false);
            textView.setText(textId);
            textView.setTag(Integer.valueOf(textId));
            views.add(textView);
        }
        popup.setItems(views);
        // Panels are closed before the popup becomes the active dialog, so only one of the two is
        // visible.
        this.hideOverlays();
        this.setPopupAnchor(popup);
    }

    /**
     * Opens a tab on the start page, with the default origin.
     */
    private Tab openNewTabWithFocus(int source, Tab parent) {
        return this.openTabInternal(source, parent, this.getStartPageUrl(), AnimationType.DEFAULT);
    }

    /**
     * Needs a non-empty back stack as well as a visible fragment, so a fragment added without a
     * back-stack entry counts as not showing.
     */
    private boolean isFragmentShowing(int id) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(id);
        return fragmentManager.getBackStackEntryCount() > 0 && fragment != null && fragment.isVisible();
    }

    /**
     * Closing the last tab first opens a fresh start-page tab with the closing tab as its parent,
     * so the tab manager never holds zero tabs.
     */
    private void closeTabInternal(Tab tab) {
        this.hideActiveDialog();
        if (this.tabManager.getTabCount() == 1) {
            this.openNewTabWithFocus(TabSource.NORMAL, tab);
        }
        this.tabManager.closeTab(tab);
    }

    /**
     * While the quick menu is up, typing only dismisses it (animated). On large screens the first
     * text creates the suggestion popup; the query then runs in private mode for private tabs, and
     * the highlighter gets the normalized text.
     */
    private void updateSuggestions(String text) {
        if (this.quickMenu != null) {
            this.setUrlEditing(true);
            return;
        }
        if (this.suggestionPopup == null && App.isLargeScreen(this.getWindow())) {
            this.showSearchSuggestions();
        }
        if (this.suggestionPopup != null) {
            SuggestionPopup popup = this.suggestionPopup;
            Tab tab = this.tabManager.getActiveTab();
            popup.suggestionManager.query(text, tab.getSource() == TabSource.PRIVATE);
            popup.adapter.getHighlighter().setQuery(UiUtils.normalizeQuery(text));
        }
    }

    /**
     * Private tabs get their own progress color; the background color is the same in both modes.
     */
    private void updateProgressColors(boolean privateMode) {
        int colorId = privateMode ? UiUtils.progressColorPrivate : UiUtils.progressColorNormal;
        this.progressBar.setColors(this.getResources().getColor(colorId), this.getResources().getColor(UiUtils.progressBackgroundColor));
    }

    private void updateSplashState() {
        View view = this.findViewById(ViewIds.splash);
        if (view instanceof SplashUI) {
            // Orientation value 1 is portrait.
            boolean portrait = this.getResources().getConfiguration().orientation == 1;
            ((SplashUI) view).setPortrait(portrait);
        }
    }

    /**
     * Checks the flag first, so the browser fragment is not looked up when fullscreen was never
     * entered.
     */
    private void exitFullscreenIfNeeded() {
        if (this.fullscreenActive) {
            BrowserFragment browserFragment = this.getBrowserFragment();
            if (browserFragment != null && browserFragment.isFullscreen) {
                browserFragment.exitFullscreen();
            }
        }
    }

    public abstract BaseSettingsFragment createSettingsFragment();

    protected abstract ImageCodec createImageCodec();

    /**
     * On tablet layouts the open panel is dismissed before the new tab opens.
     */
    @Override
    public final Tab openTab(int source, Tab parent) {
        if (App.getSettings().isTabletLayout()) {
            this.dismissPanel(null);
        }
        return this.openNewTabWithFocus(source, parent);
    }

    /**
     * A tab with an explicit URL and origin; finishStartup uses this for the start intent and for
     * the first start page.
     */
    protected final Tab openTab(String url, int origin) {
        return this.openTabInternal(TabSource.NORMAL, null, url, origin);
    }

    final DragArea getDragArea() {
        return (DragArea) this.findViewById(ViewIds.dragArea);
    }

    final ViewGroup getContentContainer() {
        return (ViewGroup) this.findViewById(ViewIds.contentContainer);
    }

    final PullSpinner getPullSpinner() {
        return (PullSpinner) this.findViewById(ViewIds.pullSpinner);
    }

    protected final BrowserFragment getBrowserFragment() {
        return (BrowserFragment) this.getSupportFragmentManager().findFragmentById(ViewIds.browserFragment);
    }

    /**
     * False before finishStartup has assigned actionBar.
     */
    public final boolean isToolbarVisible() {
        if (this.actionBar != null) {
            return this.actionBar.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // F12 released closes the current tab.
        if (event.getKeyCode() == KeyEvent.KEYCODE_F12 && event.getAction() == KeyEvent.ACTION_UP && this.activePanel == null && this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            this.requestFocusView();
            this.closeFindInPage();
            this.closeTabInternal(this.tabManager.getActiveTab());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // Hides the window content at once so the screen does not show stale content while
        // finishing; onResume makes it visible again.
        if (this.getWindow() != null && this.getWindow().getDecorView() != null) {
            this.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.getBrowserFragment() != null) {
            this.getBrowserFragment().onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Sends the whole task to the background instead of finishing. onBack, and a back key that
     * falls through onKeyUp to super, both end up here.
     */
    @Override
    public void onBackPressed() {
        this.moveTaskToBack(true);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.onOrientationChanged();
    }

    /**
     * Creating the activity before App is initialized hands the intent to the entry activity and
     * finishes this one.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This flag is written by onSaveInstanceState, so it is present only when the activity is
        // being recreated.
        if (bundle != null && bundle.getBoolean("IGNORE_ALREADY_HANDLED_START_INTENT", false)) {
            this.ignoreStartIntent = true;
        }
        if (!App.isInitialized()) {
            // Not initialized yet: relaunch through the Browser entry activity.
            this.launchedFromIntent = true;
            // The original intent is copied with only its target class changed, so its action,
            // data and extras reach the entry activity; a null intent becomes a plain launch.
            Intent intent = this.getIntent();
            Intent relaunchIntent;
            if (intent == null) {
                Context baseContext = this.getBaseContext();
                AppServices.ensureStarted();
                relaunchIntent = new Intent(baseContext, Browser.class);
            } else {
                relaunchIntent = new Intent(intent);
                Context baseContext = this.getBaseContext();
                AppServices.ensureStarted();
                relaunchIntent.setClass(baseContext, Browser.class);
            }
            this.startActivity(relaunchIntent);
            this.finish();
            return;
        }
        CrashExtrasProvider.setState("Creating");
        CrashExtrasProvider.clearExtras();
        // Registered on the Main channel, which onDestroy flushes.
        EventBus.register(new BrowserEventHandler(this, (byte) 0), EventChannel.Main);
        this.setContentView(ResourceIds.mainLayout);
        this.getWindow().setBackgroundDrawable(null);
        Context applicationContext = this.getApplicationContext();
        this.startupHelper = new StartupHelper(applicationContext);
        this.startupHelper.update();
        // The splash content stays visible until finishStartup removes the splash view.
        this.findViewById(ViewIds.splashContent).setVisibility(View.VISIBLE);
        this.updateSplashState();
        CrashExtrasProvider.setState("Created");
        this.downloads = new DownloadTracker(this);
        // Time, date and time-zone changes share one forwarding receiver; airplane mode gets a
        // second one. Each is tracked for onDestroy.
        this.registerActions(new IntentForwardingReceiver(this), "android.intent.action.TIMEZONE_CHANGED", "android.intent.action.TIME_SET", "android.intent.action.DATE_CHANGED");
        this.registerActions(new ListenerBroadcastReceiver(this), "android.net.conn.CONNECTIVITY_CHANGE");
        this.registerActions(new IntentForwardingReceiver(this), "android.intent.action.AIRPLANE_MODE");
        this.pushContent = new PushContentManager();
        // Each onCreate gives the sync manager a new file observer and attaches it to the
        // application context; onDestroy stops the observer and clears it.
        SyncManager syncController = AppServices.getSyncManager();
        Context syncContext = this.getApplicationContext();
        syncController.fileObserver = new SyncPushObserver(syncController, syncContext);
        syncController.fileObserver.startWatching();
        syncController.attach(syncContext);
        EventBus.register(syncController.callback);
        // Scheduler.schedule runs each task once its bits have been signalled.
        Scheduler.schedule(new ErrorMessageTask(this), 65536);
        // The beta offer compares the version this run started with against the one
        // finishStartup records, so it also waits for the end of finishStartup (4096).
        Scheduler.schedule(new BetaDialogTask(this), 128 | 4096);
        // The new-install task is scheduled only on a first install; finishStartup records the
        // installed version, so this is read before it can run.
        if (App.getSettings().isNewInstall()) {
            Scheduler.schedule(new InstallCallbackRunnable(this), 18560);
        }
        Scheduler.schedule(new InitRunnable(this), 16384);
        Scheduler.schedule(new StartupOnceRunnable(this), 6144);
        Scheduler.schedule(new PeriodicFlushRunnable(this), 4096);
        this.updateFullscreen();
    }

    /**
     * Ends by killing the process, so each teardown step must be done before that line. The early
     * return covers the relaunch path of onCreate, where none of this was set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.launchedFromIntent) {
            this.launchedFromIntent = false;
            return;
        }
        this.startupHelper.update();
        // The browser fragments are destroyed only if finishStartup got as far as assigning the
        // tab manager.
        if (this.tabManager != null) {
            BrowserFragment.destroyAll();
        }
        DiscoverManager.detach(this);
        CrashExtrasProvider.setState("Destroying");
        // Every receiver from registerActions is unregistered, and the set is emptied.
        for (BroadcastReceiver receiver : (Set<BroadcastReceiver>) this.registeredReceivers) {
            this.unregisterReceiver(receiver);
        }
        this.registeredReceivers.clear();
        EventBus.flushChannel(EventChannel.Main);
        SyncManager syncController = AppServices.getSyncManager();
        syncController.fileObserver.stopWatching();
        syncController.fileObserver = null;
        EventBus.unregister(syncController.callback);
        NativeSyncManager.shutdown();
        syncController.context = null;
        synchronized (syncController.lock) {
            syncController.client = null;
        }
        // The alarm fires one second from now and starts the entry activity with a MAIN action, so
        // the app comes back after the process below has died.
        if (this.restartOnDestroy) {
            Context baseContext = this.getBaseContext();
            AppServices.ensureStarted();
            Intent intent = new Intent(baseContext, Browser.class);
            intent.setAction("android.intent.action.MAIN");
            intent.setFlags(268435456);
            PendingIntent pendingIntent = PendingIntent.getActivity(this.getBaseContext(), 0, intent, 1073741824);
            ((AlarmManager) this.getSystemService("alarm")).set(1, System.currentTimeMillis() + 1000L, pendingIntent);
        }
        // The process dies each time the activity is destroyed, except on the relaunch path;
        // nothing runs after this line.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        boolean isAssist = true;
        // Once started and not paused, the intent goes straight to the tab manager; otherwise it
        // waits in pendingIntents.
        if (this.lifecycleState.initialized && !this.lifecycleState.paused) {
            IntentHandler router = this.intentRouter;
            IntentHandler.handleIntent(intent, this.tabManager);
            return;
        }
        boolean foreground = !this.lifecycleState.stopped;
        String action;
        if (intent == null || (action = intent.getAction()) == null || !action.equals("android.intent.action.ASSIST")) {
            isAssist = false;
        }
        // A queued ASSIST intent is replaced by a fresh ASSIST intent whose extra records whether
        // the activity was in the foreground when it arrived. That state would be lost by the time
        // the queue is drained; the original's other extras are dropped.
        if (isAssist) {
            intent = new Intent("android.intent.action.ASSIST");
            intent.putExtra("com.opera.android.extra.ACTIVITY_IN_FOREGROUND", foreground);
        }
        this.pendingIntents.add(intent);
    }

    @Override
    protected void onPause() {
        // An overlay still pending is told to close before pausing.
        if (this.pendingOverlay != null) {
            this.postOverlayEvent(false);
        }
        this.exitFullscreenIfNeeded();
        CrashExtrasProvider.setState("Pausing");
        ActivityStateGuard state = this.lifecycleState;
        // Persistence happens only once startup finished; before that, pausing just cancels a
        // pending resume.
        if (state.initialized) {
            AppServices.getSavedPages().reload();
            AppServices.getBookmarkManager().commitChanges();
            SyncManager syncController = AppServices.getSyncManager();
            BrowserActivity activity = state.activity;
            NativeSyncManager.flush();
            syncController.context = null;
            DiscoverManager.pause(state.activity.getApplicationContext());
            if (state.activity.tabMenu != null) {
                TabMenu menu = state.activity.tabMenu;
                // Marks the tab menu's thumbnails as stale and cancels a thumbnail load in
                // progress; initTabMenu starts a new one only when no task is set.
                menu.thumbnailsValid = false;
                if (menu.thumbnailTask != null) {
                    menu.thumbnailTask.cancel(true);
                }
            }
            PageCache.trim();
            PageCache.flush();
            SessionRestorer restorer = state.activity.sessionRestorer;
            // scheduleSave queues a save, and the check below runs it synchronously when nothing
            // is already saving. The session is then written before the app can be killed in the
            // background.
            restorer.scheduleSave();
            // Run a scheduled save right away instead of waiting for it.
            if (restorer.pendingSave != null && restorer.saveTask == null) {
                restorer.handler.removeCallbacks(restorer.pendingSave);
                restorer.pendingSave = null;
                restorer.saveNow();
            }
            SaveRunnable pendingSave = restorer.pendingSave;
            // finishStartup compares the stored session phases on the next start to decide whether
            // the last exit was clean.
            restorer.setPhase(SessionPhase.NOT_RUNNING);
            state.activity.hideActiveDialog();
        } else {
            state.resumePending = false;
        }
        // From here on handleNavigation queues events instead of committing fragments.
        state.paused = true;
        // The tab menu stops its delayed thumbnail saves and writes the changed thumbnails now.
        state.onPause();
        EventBus.post(new PauseEvent());
        super.onPause();
        // Listening with no events stops the phone-state listener; onResume starts the monitor
        // again.
        PhoneStateMonitor monitor = AppServices.getPhoneStateMonitor();
        AppServices.getTelephonyManager().listen(monitor.phoneStateListener, 0);
        monitor.phoneStateListener = null;
        CrashExtrasProvider.setState("Paused");
        // When finishing, onStop and onDestroy are called directly. onDestroy kills the process,
        // so the framework never gets to make those calls itself.
        if (this.isFinishing()) {
            this.onStop();
            this.onDestroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CrashExtrasProvider.setState("Restarted");
        // A tab the tab manager marked for closing while the activity was stopped is closed on
        // return.
        if (this.tabManager != null && this.tabManager.getTabToClose() != null) {
            this.closeTabInternal(this.tabManager.getTabToClose());
        }
    }

    @Override
    protected void onResume() {
        if (this.getWindow() != null && this.getWindow().getDecorView() != null) {
            this.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
        CrashExtrasProvider.setState("Resuming");
        // paused is read before lifecycleState.onResume changes it, so the queues below are
        // replayed only when coming back from a real pause.
        boolean wasPaused = this.lifecycleState.paused;
        this.lifecycleState.onResume();
        super.onResume();
        AppServices.getPhoneStateMonitor().start();
        CrashExtrasProvider.setState("Running");
        if (wasPaused && this.lifecycleState.initialized) {
            // Queued OpenEvents are shown in arrival order, then the queue is cleared, then the
            // queued intents run.
            for (OpenEvent event : (List<OpenEvent>) this.pendingActions) {
                this.handleNavigation(event);
            }
            this.pendingActions.clear();
            this.handleQueuedIntents();
        }
        // Lets Scheduler tasks that wait on this bit run.
        Scheduler.signal(512);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Only this flag is saved. onCreate reads it back to stop finishStartup from acting on the
        // start intent a second time.
        bundle.putBoolean("IGNORE_ALREADY_HANDLED_START_INTENT", true);
    }

    @Override
    protected void onStart() {
        // A fresh start cancels any stop or resume still waiting for startup to finish.
        this.lifecycleState.stopped = false;
        this.lifecycleState.stopPending = false;
        this.lifecycleState.resumePending = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        this.lifecycleState.onStop();
        DiscoverManager.pause(this.getApplicationContext());
        Dimens.flush();
        super.onStop();
        this.exitFullscreenIfNeeded();
        CrashExtrasProvider.setState("Stopped");
    }

    @Override
    public void onTrimMemory(int level) {
        CallbackRegistry.getInstance().trim(level);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Tracking every key makes isTracking true in onKeyUp and lets the system report long
        // presses. Back (4), menu (82) and search (84) are consumed on the down event, so their
        // actions run only on the up event.
        keyEvent.startTracking();
        switch (keyCode) {
            case 4:
            case 82:
            case 84:
                return true;
            default:
                return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent keyEvent) {
        // A long back press leaves fullscreen first. Otherwise, with no panel and no stacked
        // fragment, it shows the bottom bar's action menu or a history popup for the active tab;
        // if neither applies, the default handling follows.
        if (keyCode == 4 && this.lifecycleState.initialized) {
            BrowserFragment browserFragment = this.getBrowserFragment();
            if (browserFragment.isFullscreen) {
                browserFragment.exitFullscreen();
                return true;
            }
            int backStackCount = this.getSupportFragmentManager().getBackStackEntryCount();
            if (this.activePanel == null && backStackCount == 0) {
                boolean handled;
                if (App.getSettings().isBottomNavigationEnabled()) {
                    BottomNavigationBar bar = this.bottomNavigationBar;
                    handled = bar.showActionMenu(true, bar.findViewById(IdRes.bottom_back_button));
                } else {
                    Tab tab = this.tabManager.getActiveTab();
                    // With no history to show, handled stays false and the event falls through to
                    // super.
                    if (!UiUtils.hasHistory(tab, true)) {
                        handled = false;
                    } else {
                        this.setPopupAnchor(UiUtils.createHistoryPopup(this.getBaseContext(), tab, true, this.getContentContainer()));
                        handled = true;
                    }
                }
                if (handled) {
                    return true;
                }
            }
        }
        return super.onKeyLongPress(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // handled starts true and every exception is caught and reported. A key whose handling
        // throws partway through therefore still counts as handled.
        boolean handled = true;
        try {
            if (!this.lifecycleState.initialized) {
                handled = super.onKeyUp(keyCode, keyEvent);
            } else if (keyEvent.isLongPress()) {
                handled = super.onKeyUp(keyCode, keyEvent);
            } else {
                switch (keyCode) {
                    // Back runs through a fixed order and stops at the first rule that applies:
                    // back handler, context menu, active popup, panel, find bar, stacked main
                    // fragment, fullscreen, loading, overlay fragment, tab history, and finally
                    // closing a tab that is not on the start page.
                    case 4:
                        if (!keyEvent.isCanceled() && keyEvent.isTracking()) {
                            BrowserFragment browserFragment = this.getBrowserFragment();
                            boolean mainFragmentShown = this.isFragmentShowing(ViewIds.mainFragmentContainer);
                            if (this.backHandlers.top() != null) {
                                BackHandler backHandler = this.backHandlers.top();
                                // A MenuController on top gives way to a stacked main fragment:
                                // the fragment is popped instead of notifying the controller.
                                if (backHandler instanceof MenuController && mainFragmentShown) {
                                    this.getSupportFragmentManager().popBackStackImmediate();
                                    return handled;
                                }
                                backHandler.onBackPressed();
                                return handled;
                            }
                            // A context menu is the active popup whose dismiss listener is its
                            // ContextMenuController.
                            if (!mainFragmentShown && this.activeDialog != null && this.activeDialog.dismissListener instanceof ContextMenuController) {
                                ContextMenuController controller = (ContextMenuController) this.activeDialog.dismissListener;
                                if (controller != null) {
                                    this.hideActiveDialog();
                                }
                                return handled;
                            }
                            if (this.activeDialog != null) {
                                this.hideActiveDialog();
                                return handled;
                            }
                            if (this.activePanel != null) {
                                this.dismissPanel(null);
                                return handled;
                            }
                            if (!this.closeFindInPage()) {
                                Tab tab = this.tabManager.getActiveTab();
                                // Popping the main fragment is enough, except for an externally
                                // opened tab with no history. That tab is removed and the key
                                // falls to super, which with Activity's default handling calls
                                // onBackPressed and sends the task to the background.
                                if (mainFragmentShown) {
                                    this.getSupportFragmentManager().popBackStackImmediate();
                                    if (tab.getOrigin() == AnimationType.EXTERNAL && tab.getHistory().size() == 0) {
                                        this.tabManager.removeTab(tab);
                                        this.sessionRestorer.scheduleSave();
                                        break;
                                    }
                                    return handled;
                                }
                                if (browserFragment.isFullscreen) {
                                    browserFragment.exitFullscreen();
                                    return handled;
                                }
                                if (tab.isLoading()) {
                                    this.stopLoading();
                                    return handled;
                                }
                                if (this.isFragmentShowing(ViewIds.overlayFragment)) {
                                    this.getSupportFragmentManager().popBackStack();
                                    return handled;
                                }
                                if (tab.canGoBack()) {
                                    tab.goBack();
                                    return handled;
                                }
                                // A non-start page with nothing to go back to closes its tab. An
                                // externally opened tab is removed without opening a replacement
                                // and, like a start page, breaks to super, which backgrounds the
                                // task.
                                if (!UrlUtils.isStartPageUrl(tab.getUrl())) {
                                    if (tab.getOrigin() != AnimationType.EXTERNAL) {
                                        this.closeTabInternal(tab);
                                        return handled;
                                    }
                                    this.tabManager.removeTab(tab);
                                    this.sessionRestorer.scheduleSave();
                                }
                                break;
                            }
                        }
                        return handled;
                    // Menu key: the find bar and popup close first, and a back handler on the
                    // stack takes the key. Otherwise an open panel is toggled shut, large screens
                    // show the quick menu or popup menu, and phones show the main menu only when
                    // no fragment is stacked.
                    case 82: {
                        this.closeFindInPage();
                        this.hideActiveDialog();
                        BackHandler backHandler = this.backHandlers.top();
                        boolean menuHandled;
                        if (backHandler != null) {
                            backHandler.onMenuPressed();
                            menuHandled = true;
                        } else {
                            menuHandled = false;
                        }
                        if (!menuHandled) {
                            if (this.activePanel != null) {
                                // switchPanel with the panel already shown dismisses it.
                                this.switchPanel(this.activePanel);
                                return handled;
                            }
                            if (App.isLargeScreen(this.getWindow())) {
                                if (App.getSettings().useQuickMenu()) {
                                    if (this.quickMenu != null) {
                                        this.setUrlEditing(true);
                                        return handled;
                                    }
                                    this.showQuickMenu();
                                    return handled;
                                }
                                this.showPopupMenu();
                                return handled;
                            }
                            if (this.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                                this.showMainMenu();
                                return handled;
                            }
                        }
                        return handled;
                    }
                    case 84:
                        // Search key: expands the address bar only when no fragment is stacked,
                        // closing the active popup first.
                        if (this.actionBar != null && this.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                            this.hideActiveDialog();
                            this.actionBar.setOmniExpanded(true);
                        }
                        return handled;
                    default:
                        break;
                }
                handled = super.onKeyUp(keyCode, keyEvent);
            }
        } catch (Throwable throwable) {
            CrashHandler.reportException(throwable);
        }
        return handled;
    }

    @Override
    public final void showFindInPage() {
        // The stub is inflated once, on first use, and the find bar is linked to the action bar.
        if (this.findInPage == null) {
            this.findInPage = (FindInPage) ((ViewStub) this.findViewById(ViewIds.findInPageStub)).inflate();
            this.findInPage.actionBar = this.actionBar;
        }
        // FocusRunnable reaches the panel only if one was open; dismissPanel drops it otherwise.
        this.dismissPanel(new FocusRunnable(this));
        this.setBarMode(BarMode.FIND_IN_PAGE);
    }

    @Override
    public final void collapseActionBar() {
        if (!App.isLargeScreen(this.getWindow())) {
            this.actionBar.setOmniExpanded(false);
        }
    }

    @Override
    public final void requestContentFocus() {
        this.requestFocusView();
    }

    /** Loads the URL in the active tab, with its origin (AnimationType). */
    final void openUrl(String url, int origin) {
        this.tabManager.getActiveTab().loadUrl(url, null, origin);
    }

    final String getStartPageUrl() {
        return "velaui://startpage";
    }

    public final void requestFocusView() {
        // While suppressDialogs is set, focus is left where it is.
        if (!this.suppressDialogs) {
            this.getContentContainer().requestFocus();
        }
    }

    final void onOrientationChanged() {
        // Orientation value 1 is portrait. The main menu expands, and the bottom bar and tab menu
        // switch layout, to match.
        this.active = this.getResources().getConfiguration().orientation == 1;
        if (this.mainMenu != null) {
            this.mainMenu.setExpanded(this.active);
        }
        if (this.bottomNavigationBar != null) {
            this.bottomNavigationBar.setPortrait(this.active);
        }
        if (this.tabMenu != null) {
            this.tabMenu.setPortrait(this.active);
        }
        this.updateSplashState();
        EventBus.post(new OrientationChangedEvent());
    }

    /**
     * Returns whether the find bar was open, so the back-key order in onKeyUp can stop here.
     */
    final boolean closeFindInPage() {
        if (this.findInPage != null && this.findInPage.getVisibility() == View.VISIBLE) {
            this.findInPage.closeSearch();
            return true;
        }
        return false;
    }

    final void startExitAnimation(boolean saveState) {
        if (this.getBrowserFragment() != null) {
            BrowserFragment browserFragment = this.getBrowserFragment();
            for (int i = 0; i < browserFragment.tabs.size(); ++i) {
                browserFragment.tabs.get(i);
            }
        }
        // With saveState, the session state is marked valid before the exit animation starts.
        if (saveState) {
            this.sessionRestorer.setStateValid(true);
        }
        View overlay = this.findViewById(ViewIds.exitOverlay);
        overlay.requestLayout();
        overlay.setBackgroundColor(-16777216);
        overlay.setVisibility(View.VISIBLE);
        // The exit overlay fades from transparent to opaque over 200 ms; ExitAnimationListener
        // takes over when it ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(overlay, "alpha", new float[]{0.0f, 1.0f});
        animator.setDuration(200L);
        animator.addListener(new ExitAnimationListener(this));
        animator.start();
    }

    /**
     * ViewStub.inflate replaces the stub, so this only works while the stub is still in the
     * layout. toggleTabMenu and initTabsUi check that tabMenu is null first.
     */
    final void initTabMenu(boolean loadThumbnails) {
        this.tabMenu = (TabMenu) ((ViewStub) this.findViewById(ViewIds.tabMenuStub)).inflate();
        TabMenu menu = this.tabMenu;
        // The menu and its container share the activity's tab manager, and the container is filled
        // with the current tab list.
        TabManager manager = menu.tabManager = this.tabManager;
        TabContainer tabContainer = menu.tabContainer;
        tabContainer.tabManager = manager;
        tabContainer.setTabs(tabContainer.tabManager.getTabs());
        TabMenu overlayMenu = this.tabMenu;
        FrameLayout overlayContainer = (FrameLayout) this.findViewById(ViewIds.tabMenuOverlay);
        overlayMenu.transition = new TransitionHolder(overlayMenu, overlayContainer);
        this.tabMenu.listener = this;
        // Thumbnails are loaded only when asked for and when no load task is running. Each tab
        // with a thumbnail key maps to a file named "tabbitmap_" plus that key, tabs without a key
        // are skipped, and all requests go to one background task.
        if (loadThumbnails) {
            TabMenu thumbnailMenu = this.tabMenu;
            if (thumbnailMenu.thumbnailTask == null) {
                List requests = new ArrayList<>(thumbnailMenu.tabManager.getTabCount());
                for (Tab tab : (List<Tab>) thumbnailMenu.tabManager.getTabs()) {
                    String key = thumbnailMenu.tabManager.getThumbnailKey(tab.getUrl());
                    if (key != null) {
                        String fileName = "tabbitmap_" + key;
                        requests.add(new ThumbnailRequest(thumbnailMenu, tab, fileName));
                    }
                }
                TaskRunner2.execute(new ThumbnailLoadTask(thumbnailMenu), requests.toArray(new ThumbnailRequest[requests.size()]));
            }
        }
        // The tab menu shows its own toolbar only when bottom navigation is off.
        boolean bottomNavigation = App.getSettings().isBottomNavigationEnabled();
        this.tabMenu.setShowsToolbar(!bottomNavigation);
        this.tabMenu.setPortrait(this.active);
    }

    protected final void showMainMenu() {
        // The menu is inflated and set up on first use only; later calls reuse it.
        if (this.mainMenu == null) {
            this.mainMenu = (OperaMenu) ((ViewStub) this.findViewById(ViewIds.mainMenuStub)).inflate();
            this.mainMenu.tabManager = this.tabManager;
            this.mainMenu.setListener(this);
            this.mainMenu.refresh();
            boolean portrait = this.getResources().getConfiguration().orientation == 1;
            this.mainMenu.setExpanded(portrait);
        }
        this.postOverlayEvent(true);
        MenuStats.setMenuOpened(true);
        // switchPanel toggles, so calling this while the main menu is open closes it.
        this.switchPanel(this.mainMenu);
    }

    /**
     * Dismisses the open panel with no follow-up action.
     */
    protected final void hideOverlays() {
        this.dismissPanel(null);
    }

    @Override
    public final void onLoadStarted() {
        // Opens a private tab with the active tab as its parent.
        this.openNewTabWithFocus(TabSource.PRIVATE, this.tabManager.getActiveTab());
    }

    /**
     * Shares the active tab's title and URL through a ShareFragment. Offline pages share the
     * address of their content, and nothing is shared when that address is empty.
     */
    @Override
    public final void onLoadFinished() {
        this.dismissPanel(null);
        Tab tab = this.tabManager.getActiveTab();
        String title = tab.getTitle();
        String url;
        if (UrlUtils.isOfflinePage(tab.getUrl())) {
            url = tab.getContent().getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
        } else {
            url = tab.getShareUrl();
        }
        EventBus.post(OpenEvent.create(ShareFragment.create(title, url)));
    }

    @Override
    public final void onLoadFailed() {
        this.showDownloads(null);
    }

    /**
     * Returns whether a popup was showing. Clearing activeDialog is left to the popup's dismissal
     * (see clearActiveDialog).
     */
    public final boolean hideActiveDialog() {
        if (this.activeDialog != null) {
            this.activeDialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public final void showConfirmDialog() {
        // One OpenStoreListener handles both buttons. Touching outside does not cancel, so the
        // user must pick one.
        OpenStoreListener listener = new OpenStoreListener(this);
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(this.getResources().getString(ResourceIds.confirmDialogTitle, this.getResources().getString(ResourceIds.appName)));
        dialog.setMessage(ResourceIds.confirmDialogMessage);
        dialog.setPositiveButton(ResourceIds.confirmButton, listener);
        dialog.setNegativeButton(ResourceIds.laterButton, listener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Toggles: the first call builds the popup below the menu anchor, offset by a dimension, with
     * animations that follow the anchor's layout direction. While popupWindow is set, a call
     * dismisses it instead.
     */
    final void showPopupMenu() {
        if (this.popupWindow == null) {
            View anchor = this.findViewById(ViewIds.menuAnchor);
            View content = LayoutInflater.from(this).inflate(ResourceIds.popupMenuLayout, this.getContentContainer(), false);
            this.popupWindow = new PopupWindow(content, -2, -2);
            this.popupWindow.setInputMethodMode(2);
            this.popupWindow.setSoftInputMode(1);
            boolean rtl = UiUtils.isRtl(anchor);
            this.popupWindow.setAnimationStyle(rtl ? UiUtils.menuAnimationRtl : UiUtils.menuAnimationLtr);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.setFocusable(true);
            // PopupDismissReset is run when the popup is dismissed.
            this.popupWindow.setOnDismissListener(new PopupDismissReset(this));
            this.popupWindow.showAsDropDown(anchor, 0, this.getResources().getDimensionPixelSize(Dimens.popupMenuOffset));
            return;
        }
        this.dismissPopup();
    }

    protected final void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    final void setBarMode(int mode) {
        this.actionBar.setMode(mode);
    }

    final void clearOverlay() {
        if (this.pendingOverlay != null) {
            // Undims with the same callback the overlay dimmed with, and puts the bar back in
            // NORMAL mode only if it is still in OVERLAY mode.
            this.dimmer.undim(this.pendingOverlay);
            this.pendingOverlay = null;
            if (this.actionBar.mode == BarMode.OVERLAY) {
                this.setBarMode(BarMode.NORMAL);
            }
        }
    }

    final void showQuickMenu() {
        // The suggestion popup is closed before the quick menu is created; the menu is built only
        // when none exists.
        this.dismissSearchSuggestions();
        if (this.quickMenu == null) {
            this.quickMenu = new QuickMenu(this.actionBar, SearchEngineRegistry.getInstance());
            this.quickMenu.listener = new VisibilityCallback(this);
        }
    }

    void showSearchSuggestions() {
        // The first call builds the popup, capped at ten suggestions, passing the address bar only
        // when the quick-menu setting is on. Later calls only reset the existing list.
        if (this.suggestionPopup == null) {
            SearchEngineRegistry engineManager = SearchEngineRegistry.getInstance();
            SuggestionAdapter adapter = new SuggestionAdapter(this, engineManager);
            SuggestionController suggestionManager = new SuggestionController(adapter, AppServices.getSuggestionManager());
            adapter.maxSuggestions = 10;
            this.suggestionPopup = new SuggestionPopup(this.actionBar, adapter, suggestionManager, App.getSettings().useQuickMenu() ? this.omniBar : null);
            SuggestionPopup popup = this.suggestionPopup;
            ClearPopupListener dismissListener = new ClearPopupListener(this);
            popup.popup.setOnDismissListener(dismissListener);
            return;
        }
        this.refreshSearchSuggestions();
    }

    private void dismissSearchSuggestions() {
        if (this.suggestionPopup != null) {
            SuggestionPopup popup = this.suggestionPopup;
            // The layout listener is removed only while the anchor's tree observer is alive;
            // otherwise the field is left set. The popup is dismissed either way.
            if (popup.layoutListener != null) {
                ViewTreeObserver viewTreeObserver = popup.anchorView.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
                    popup.layoutListener = null;
                }
            }
            popup.popup.dismiss();
        }
    }

    /**
     * Runs the address bar's current text as a suggestion query.
     */
    protected final void submitSearchText() {
        this.updateSuggestions(this.omniBar.getUrlField().getText().toString());
    }

    protected final void refreshSearchSuggestions() {
        if (this.suggestionPopup != null) {
            // Clears the shown items, cancels the query in progress and reports an empty list for
            // the last query, so the adapter empties at once.
            SuggestionController manager = this.suggestionPopup.suggestionManager;
            manager.items.clear();
            manager.manager.Cancel();
            manager.listener.onSuggestions(manager.lastQuery, Collections.unmodifiableList(manager.items));
        }
    }

    final void clearTransientUi() {
        // Closes the main menu only under the quick-menu setting, after a save or bookmark action
        // taken from it.
        if (App.getSettings().useQuickMenu() && this.activePanel == this.mainMenu) {
            this.dismissPanel(null);
        }
    }

    @Override
    public final void openNewTab() {
        // A new normal tab on the start page, with no parent, shown at once.
        Tab tab = this.openNewTabWithFocus(TabSource.NORMAL, null);
        this.tabManager.showTab(tab);
    }

    @Override
    public final void stopLoading() {
        Tab tab = this.tabManager.getActiveTab();
        // A tab with content clears a pending overlay. The bar jumps to full, unanimated, before
        // loading stops.
        if (tab.getContent() != null) {
            this.clearOverlay();
        }
        this.setProgress(1.0f, false);
        tab.stopLoading();
    }

    @Override
    public final void reloadCurrentTab() {
        this.dismissPanel(null);
        this.tabManager.getActiveTab().reload();
    }

    @Override
    public final void runAfterPopupsClosed() {
        Runnable runnable = new PostStatusEvent(this);
        if (this.activeDialog instanceof ActionMenuPopup) {
            ActionMenuPopup popup = (ActionMenuPopup) this.activeDialog;
            if (popup.dismissing) {
                popup.pendingAction = runnable;
                return;
            }
            runnable.run();
            return;
        }
        if (this.activePanel != null) {
            this.dismissPanel(runnable);
            return;
        }
        runnable.run();
    }

    @Override
    public final void openSettings() {
        this.dismissPanel(null);
        // Settings open as a fragment tagged "settings"; subclasses build it in
        // createSettingsFragment.
        EventBus.post(new OpenEvent(this.createSettingsFragment(), "settings", false));
    }

    @Override
    public void onLowMemory() {
        // Trims the callback registry with level 80 on low memory.
        CallbackRegistry.getInstance().trim(80);
    }

    protected final void setUrlEditing(boolean animate) {
        // Dismisses the quick menu, animated or not; does nothing when there is none.
        if (this.quickMenu != null) {
            this.quickMenu.dismiss(animate);
        }
    }

    @Override
    public final void attach(BackHandler backHandler) {
        // The newest handler goes on top and gets keys first.
        this.backHandlers.handlers.push(backHandler);
    }

    @Override
    public final void detach(BackHandler backHandler) {
        BackHandlerStack stack = this.backHandlers;
        // Removes the handler by its position, so one handler in the middle of the stack can leave
        // without disturbing the others.
        int index = stack.handlers.indexOf(backHandler);
        stack.handlers.remove(index);
    }

    @Override
    public final void setEditing(boolean editing) {
        // Starting to edit the address closes a panel (dropping its focused view), dims with
        // menuRefreshCallback and shows suggestions. On phones with bottom navigation it hides the
        // bottom bar. Ending the edit reverses each step and collapses the bar.
        if (editing) {
            if (this.activePanel != null) {
                this.activePanel.clearFocusedView();
                this.dismissPanel(null);
            }
            this.dimmer.dim(this.menuRefreshCallback);
            this.showSearchSuggestions();
            this.postOverlayEvent(true);
            if (App.getSettings().isBottomNavigationEnabled() && !Dimens.isTablet()) {
                this.bottomNavigationBar.setShown(false);
            }
            return;
        }
        ViewUtils.hideSoftInput(this);
        this.dimmer.undim(this.menuRefreshCallback);
        this.actionBar.setOmniExpanded(false);
        this.dismissPopup();
        this.dismissSearchSuggestions();
        this.setUrlEditing(false);
        if (App.getSettings().isBottomNavigationEnabled()) {
            this.bottomNavigationBar.setShown(true);
        }
    }

    @Override
    public final void setAnchorRect(Rect rect) {
        Tab tab = this.tabManager.getActiveTab();
        DimmerFragment popup = DimmerFragment.create(this, AddToFragment.newInstance(tab.getTitle(), tab.getIcon()), PopupPosition.ABOVE);
        popup.setRectProvider(new RectAnchor(this.actionBar.getRootView(), rect));
        this.dismissPanel(null);
        this.setPopupAnchor(popup);
    }

    @Override
    public void onAddTabLongClick(View view) {
        // Private tabs are offered only from a normal tab and when private browsing is allowed. A
        // new normal tab needs fewer than 99 tabs and a non-private active tab. Example: three
        // normal tabs shown in the tab bar give new tab, new private tab, close all and close
        // others; a single private tab gives only close all.
        boolean canOpenPrivate = this.tabManager.getActiveTab().getSource() != TabSource.PRIVATE && !PrivateBrowsing.isDisabled();
        List items = new ArrayList<>();
        if (this.tabManager.getTabCount() < 99 && this.tabManager.getActiveTab() != null && this.tabManager.getActiveTab().getSource() != TabSource.PRIVATE) {
            items.add(Integer.valueOf(ResourceIds.newTabItem));
        }
        if (canOpenPrivate) {
            items.add(Integer.valueOf(ResourceIds.newPrivateTabItem));
        }
        items.add(Integer.valueOf(ResourceIds.closeAllTabsItem));
        if (((TabBar) this.findViewById(ViewIds.tabBar)).tabs.size() > 1) {
            items.add(Integer.valueOf(ResourceIds.closeOtherTabsItem));
        }
        this.showListPopup(items, view, new MenuItemClickHandler(this));
    }

    @Override
    public final void onTabSelected(Tab tab) {
        if (App.getSettings().isTabletLayout()) {
            this.closeFindInPage();
            this.dismissPanel(null);
            this.requestFocusView();
        }
        this.tabManager.activateTab(tab);
        this.activePanel = null;
        this.actionBar.setOmniExpanded(false);
    }

    @Override
    public final void onMenuRequested(TabMenu tabMenu) {
        if (this.activePanel == tabMenu) {
            this.dismissPanel(null);
        }
    }

    @Override
    public final void onMenuHidden() {
        // The menu only dropped the view it would give the focus back to; the activity hides the
        // menu itself through dismissPanel, so there is nothing more to do here.
    }

    @Override
    public final void onTabRemoved(Tab tab) {
        if (App.getSettings().isTabletLayout()) {
            this.dismissPanel(null);
        }
        this.closeTabInternal(tab);
    }

    @Override
    public final void setUrlInternal(CharSequence charSequence) {
        // Phones ask while their suggestion list is up (setEditing shows it); large screens make
        // the list on the first text.
        if (this.suggestionPopup != null || App.isLargeScreen(this.getWindow())) {
            this.updateSuggestions(charSequence.toString());
        }
    }

    @Override
    public final void setUrlInternal(CharSequence charSequence, int origin) {
        this.handleUrlWithAction(charSequence.toString(), origin, true);
    }

    @Override
    public final void onPageChanged() {
        // Rebuilds the main menu for the new page; does nothing before the menu has first been
        // shown.
        if (this.mainMenu != null) {
            OperaMenu.refresh(this.mainMenu);
        }
    }

    @Override
    public final void onTabSwitched() {
        this.onPageChanged();
    }

    @Override
    public final void onRefresh() {
        this.reloadCurrentTab();
    }

    @Override
    public final void onHistoryClicked() {
        // The history and bookmarks screens are pages of the browser's own UI.
        this.dismissPanel(null);
        // checkUrl is false, so the page is posted as an OpenUrlEvent without the ordinary-URL
        // check.
        this.handleUrlWithAction("operaui://history", AnimationType.DEFAULT, false);
    }

    @Override
    public final void onBookmarksClicked() {
        this.dismissPanel(null);
        // Bookmarks open as a fragment built for the current tab manager.
        EventBus.post(OpenEvent.create(BookmarksPage.create(this.tabManager)));
    }

    @Override
    public final void onExitModeClicked() {
        // Leaving the limited mode: the menu is rebuilt for the mode now in force.
        this.dismissPanel(null);
        if (this.mainMenu != null) {
            this.mainMenu.refresh();
        }
    }

    @Override
    public final void search(String query, boolean useCategory) {
        // Typed text that is not an address: the load request turns it into a search.
        this.requestFocusView();
        EventBus.post(new LoadRequest(query, AnimationType.TYPED));
    }

    @Override
    public final void hideKeyboard() {
        ViewUtils.hideSoftInput(this);
    }

    @Override
    public final void showMenu() {
        this.showMainMenu();
    }

    @Override
    public final void onBack() {
        this.onBackPressed();
    }

    @Override
    public final void refresh() {
        this.reloadCurrentTab();
    }

    @Override
    public final void setHint(CharSequence hint, int ratio) {
        this.omniBar.getUrlField().setHint(hint);
    }

    @Override
    public final void setUrl(String url, boolean typed) {
        this.setUrl(url, typed, true);
    }

    /**
     * A special page given with the check is posted as an OpenUrlEvent. Anything else loads
     * directly in the active tab, marked typed or not.
     */
    protected final void setUrl(String url, boolean typed, boolean checkSpecialPage) {
        if (checkSpecialPage && UrlUtils.isSpecialPage(url)) {
            this.handleUrlWithAction(url, AnimationType.DEFAULT, false);
            return;
        }
        this.requestFocusView();
        this.tabManager.getActiveTab().loadUrl(url, typed);
    }

    @Override
    public final void onItemAdded(SuggestionBase suggestionBase) {
        String text = suggestionBase.getText();
        // Navigation suggestions load their text directly, keeping the address bar's typed flag.
        // Other suggestions go through setUrlInternal as typed text.
        if (suggestionBase.isNavigation()) {
            this.setUrl(text, this.omniBar.isTyped(), false);
            return;
        }
        // Text that looks like an address is searched for, not opened, when asked for.
        if (suggestionBase.getType() == SuggestionType.SEARCH_FOR_URL) {
            this.requestFocusView();
            this.tabManager.getActiveTab().openSearch(text, false);
            return;
        }
        this.setUrlInternal(text, AnimationType.TYPED);
    }

    @Override
    public final void onItemRemoved(SuggestionBase suggestionBase) {
        // Puts the suggestion's text back into the address bar.
        this.omniBar.setText(suggestionBase.getText());
    }

    public final void setPopupAnchor(AnchoredPopupView popup) {
        // Any previous popup is dismissed before the new one becomes activeDialog. Modal popups go
        // into the root container, above everything; others go into the drag area.
        this.hideActiveDialog();
        this.activeDialog = popup;
        FrameLayout layout = (FrameLayout) this.findViewById(popup.isModal() ? ViewIds.rootContainer : ViewIds.dragArea);
        layout.addView(popup);
        popup.onParentAttached(layout);
    }

    protected final void showDownloads(Download download) {
        if (this.actionBar != null) {
            int index;
            // index is the download's position in the manager's list, or -1 for no download or one
            // not in the list. Tablets post the index as an event; phones run the dialog at once.
            if (download != null) {
                index = Collections.unmodifiableList(AppServices.getDownloadManager().downloads).indexOf(download);
            } else {
                index = -1;
            }
            if (Dimens.isTablet()) {
                EventBus.post(new ShowDownloadsEvent(index));
            } else {
                new ShowDialogRunnable(this, index).run();
            }
        }
    }

    final void updateFullscreen() {
        // Window.setFlags(value, mask) with mask 1024 sets that bit when fullscreen mode is ON and
        // clears it in every other case.
        if (App.getSettings().getFullscreenMode() == FullscreenMode.ON) {
            this.getWindow().setFlags(1024, 1024);
            return;
        }
        this.getWindow().setFlags(0, 1024);
    }

    final void updateToolbar() {
        // Shows the bottom bar when bottom navigation is on; the tab menu then hides its toolbar,
        // and the main menu is rebuilt.
        boolean bottomNavigation = App.getSettings().isBottomNavigationEnabled();
        this.bottomNavigationBar.setShown(bottomNavigation);
        this.actionBar.setShowsNavigation(false);
        if (this.tabMenu != null) {
            this.tabMenu.setShowsToolbar(!bottomNavigation);
        }
        if (this.mainMenu != null) {
            this.mainMenu.refresh();
        }
    }

    /**
     * Sets the drop-button strip's height to tab bar + topPadding + action bar + progress bar.
     * Example: a 40 px tab bar, padding 0, a 56 px bar and a 4 px progress bar give 100 px;
     * without the tab bar, 60 px.
     */
    final void updateContentTopPadding(boolean withTabBar) {
        Resources resources = this.getResources();
        int tabBarHeight = withTabBar ? resources.getDimensionPixelSize(Dimens.tabBarHeight) : 0;
        int barHeight = resources.getDimensionPixelSize(Dimens.actionBarHeight) + 0;
        int toolbarHeight = resources.getDimensionPixelSize(Dimens.progressBarHeight) + barHeight;
        View view = this.dragAreaHost.getDropButtons();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = tabBarHeight + this.topPadding + toolbarHeight;
        view.setLayoutParams(layoutParams);
    }

    final void initTabsUi() {
        boolean tabletLayout = App.getSettings().isTabletLayoutActive();
        // The tab bar is inflated once, on the first call with the tablet layout active, and
        // linked both ways with the action bar.
        if (tabletLayout && this.tabBar == null) {
            this.tabBar = (TabBar) ((ViewStub) this.findViewById(ViewIds.tabBarStub)).inflate();
            this.tabBar.listener = this;
            this.actionBar.tabBar = this.tabBar;
        }
        this.topToolbarContainer.refresh();
        this.actionBar.refreshLayout();
        this.updateToolbar();
        if (this.mainMenu != null) {
            this.mainMenu.refresh();
        }
        this.updateContentTopPadding(tabletLayout);
        if (!tabletLayout) {
            if (this.tabMenu == null) {
                this.initTabMenu(false);
            }
            if (this.tabManager.getTabCount() > 0) {
                // Load the other tabs one by one, alternating outwards from the active tab.
                List order = new LinkedList<>();
                List remaining = new LinkedList<>(this.tabManager.getTabs());
                int index = remaining.indexOf(this.tabManager.getActiveTab());
                remaining.remove(index);
                while (!remaining.isEmpty()) {
                    index--;
                    index = Math.max(0, index);
                    order.add(remaining.remove(index));
                    if (remaining.size() > index) {
                        order.add(remaining.remove(index));
                    }
                }
                // The delay grows by one second per tab, so the tabs resume one at a time instead
                // of all at once.
                Handler handler = new Handler();
                int delay = 1000;
                for (Tab tab : (List<Tab>) order) {
                    handler.postDelayed(new ResumeRunnable(this, tab), delay);
                    delay += 1000;
                }
            }
        }
    }

    final boolean handleQueuedIntents() {
        boolean handled = false;
        for (Intent intent : (List<Intent>) this.pendingIntents) {
            // The non-short-circuit | makes every queued intent go through IntentHandler.handleIntent,
            // even after an earlier one has returned true.
            handled = IntentHandler.handleIntent(intent, this.tabManager) | handled;
        }
        // The list is emptied even if no intent was handled. The return value is true when any
        // intent was handled.
        this.pendingIntents.clear();
        return handled;
    }

    public final void showSearchToast(String title) {
        Tab tab = this.tabManager.getActiveTab();
        // A null title falls back to the tab's title. The page is added to the saved pages, and
        // the toast is created once and reused.
        String pageTitle = title == null ? tab.getTitle() : title;
        AppServices.getSavedPages().addFolder(pageTitle, tab.getUrl(), tab.getFaviconUrl());
        if (this.emptyTabToast == null) {
            this.emptyTabToast = Toast.makeText(this.getBaseContext(), this.getResources().getString(ResourceIds.savedPageMessage), 0);
        }
        this.emptyTabToast.show();
        this.clearTransientUi();
    }

    final void postOverlayEvent(boolean show) {
        // Posts a CloseOverlayEvent only while an overlay fragment is showing.
        if (this.isFragmentShowing(ViewIds.overlayFragment)) {
            EventBus.post(new CloseOverlayEvent(show));
        }
    }

    static void confirmExit(BrowserActivity activity) {
        // Asks before exiting when a download is running, when more than one tab is open, or when
        // the single tab has more than one history entry or no content. Example: one tab, one
        // history entry with content, no downloads: the exit animation starts at once with the
        // state saved.
        boolean downloading = false;
        Iterator iterator = AppServices.getDownloadManager().downloads.iterator();
        while (iterator.hasNext()) {
            if (((Download) iterator.next()).isRunning()) {
                downloading = true;
                break;
            }
        }
        boolean hasOpenContent = false;
        if (activity.tabManager.getTabs().size() > 1) {
            hasOpenContent = true;
        } else {
            Tab tab = activity.tabManager.getActiveTab();
            if (tab != null && (tab.getHistory().size() > 1 || tab.getContent() == null)) {
                hasOpenContent = true;
            }
        }
        if (!downloading && !hasOpenContent) {
            activity.startExitAnimation(true);
        } else {
            ExitDialogListener listener = new ExitDialogListener(activity);
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setTitle(ResourceIds.exitDialogTitle);
            // The tabs message is used only when tabs alone block the exit; a running download
            // always shows the downloads message.
            if (hasOpenContent && !downloading) {
                dialog.setMessage(ResourceIds.exitDialogTabsMessage);
            } else {
                dialog.setMessage(ResourceIds.exitDialogDownloadsMessage);
            }
            dialog.setPositiveButton(ResourceIds.exitButton, listener);
            dialog.setNegativeButton(ResourceIds.cancelButton, listener);
            dialog.show();
        }
    }

    /**
     * Clears the field and always returns null.
     */
    static QuickMenu clearQuickMenu(BrowserActivity activity) {
        activity.quickMenu = null;
        return null;
    }

    /**
     * Clears the field and always returns null.
     */
    static SuggestionPopup clearSuggestionPopup(BrowserActivity activity) {
        activity.suggestionPopup = null;
        return null;
    }

    static void updateProgress(BrowserActivity activity, int loaded, int total, boolean animate) {
        // Example: 3 of 4 loaded gives 0.75. A total of zero or less shows the bar full and avoids
        // dividing by zero.
        activity.setProgress(total > 0 ? (float) loaded / total : 1.0F, animate);
    }

    /**
     * Shows a tab's load in the progress bar: its progress (0 to 1) while it loads, full once the
     * load status is COMPLETE.
     */
    static void showLoadProgress(BrowserActivity activity, int loadStatus, float progress, boolean animate) {
        activity.setProgress(loadStatus == LoadStatus.COMPLETE ? 1.0F : progress, animate);
    }

    /** Opens the browser's own page of that name (operaui://name) in the active tab. */
    static void openPage(BrowserActivity activity, String name) {
        activity.dismissPanel(null);
        activity.handleUrlWithAction("operaui://" + name, AnimationType.DEFAULT, false);
    }

    static void dispatchOpenEvent(BrowserActivity activity, OpenEvent event) {
        activity.handleNavigation(event);
    }

    static void updateOmniBarUrl(BrowserActivity activity, Tab tab, String url) {
        // Applies on phones only. Empty or internal URLs are shown as blank text without a
        // security level; others are shown with the tab's security level.
        if (!App.isLargeScreen(activity.getWindow())) {
            if (!TextUtils.isEmpty(url) && !UrlUtils.isInternalUrl(url)) {
                activity.omniBar.setDisplayUrl(url, true, false, tab.getSecurityLevel());
            } else {
                activity.omniBar.setDisplayUrl("", true, true, null);
            }
        }
    }

    public static void savePage(BrowserActivity activity, String name) {
        // The toast and the menu cleanup happen only when the tab reports the page saved.
        if (activity.tabManager.getActiveTab().savePage(name)) {
            Toast.makeText(activity.getBaseContext(), ResourceIds.pageSavedMessage, 0).show();
            activity.clearTransientUi();
        }
    }

    public static void addBookmark(BrowserActivity activity, String title, BookmarkFolder folder) {
        Tab tab = activity.tabManager.getActiveTab();
        String url = tab.getUrl();
        // A null title falls back to the tab's title, and a null folder to the bookmark root.
        String bookmarkTitle = title == null ? tab.getTitle() : title;
        SpeedDialStore bookmarkManager = AppServices.getBookmarkManager();
        BookmarkFolder targetFolder = folder == null ? bookmarkManager.getRoot() : folder;
        activity.clearTransientUi();
        bookmarkManager.addItem(SimpleBookmarkItem.create(bookmarkTitle, url), targetFolder);
        Toast.makeText(activity, ResourceIds.bookmarkAddedMessage, 0).show();
    }

    static void showTextInputDialog(BrowserActivity activity, String key, String text) {
        EditText editText = (EditText) activity.getLayoutInflater().inflate(ResourceIds.textInputLayout, null);
        editText.setText(text);
        SaveInputListener listener = new SaveInputListener(activity, key, editText);
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setTitle(ResourceIds.textInputTitle);
        dialog.setView(editText);
        dialog.setPositiveButton(ResourceIds.okButton, listener);
        dialog.setNegativeButton(ResourceIds.cancelButton, listener);
        editText.setOnEditorActionListener(new EditorDoneListener(activity, editText, listener, dialog));
        // OK starts enabled only when the starting text is non-empty; TextEmptyWatcher updates it
        // as the user types.
        dialog.setPositiveButtonEnabled(!TextUtils.isEmpty(editText.getText().toString()));
        editText.addTextChangedListener(new TextEmptyWatcher(activity, dialog));
        dialog.show();
    }

    static void closeTab(BrowserActivity activity, Tab tab) {
        activity.closeTabInternal(tab);
    }

    static void showAlert(BrowserActivity activity, String message) {
        // Not cancelable, so the dialog only closes through OK and AlertDismissListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new AlertDismissListener(activity));
        builder.show();
    }

    static void setProgressStyle(BrowserActivity activity, boolean privateMode) {
        activity.updateProgressColors(privateMode);
    }

    static void enterFullscreen(BrowserActivity activity, boolean hideSystemUi) {
        // The flag is set before the system UI changes. A toast explains how to leave fullscreen
        // on devices without immersive mode.
        activity.fullscreenActive = true;
        if (hideSystemUi) {
            ViewUtils.enterFullscreen(activity.getWindow());
        }
        activity.bottomNavigationBar.setFullscreen(true);
        if (!ViewUtils.supportsImmersiveMode(activity.getBaseContext())) {
            Toast.makeText(activity.getBaseContext(), ResourceIds.fullscreenHintMessage, 0).show();
        }
    }

    static void showBetaInstallDialog(BrowserActivity activity) {
        SettingsManager settings = App.getSettings();
        // versionCode holds the version the run started with, while "version_code" is updated by
        // finishStartup. A previous version of 0 means a fresh install, which never shows the
        // dialog.
        int previousVersion = settings.versionCode;
        int currentVersion = settings.getInt("version_code");
        boolean crossedThreshold;
        if (previousVersion != 0) {
            int previousBuild = SettingsManager.getBuildNumber(previousVersion);
            int currentBuild = SettingsManager.getBuildNumber(currentVersion);
            // Shown once when an update moves past build 90738.
            crossedThreshold = previousBuild <= 90738 && currentBuild > 90738;
        } else {
            crossedThreshold = false;
        }
        if (crossedThreshold && !settings.getBoolean("install_beta_dialog_shown")) {
            // The flag is stored before the dialog shows, so it appears at most once even if
            // dismissed.
            settings.putBoolean("install_beta_dialog_shown", true);
            OpenBetaStoreListener listener = new OpenBetaStoreListener(activity);
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setTitle(activity.getString(ResourceIds.betaDialogTitle));
            dialog.setMessage(ResourceIds.betaDialogMessage);
            dialog.setPositiveButton(ResourceIds.installButton, listener);
            dialog.setNegativeButton(ResourceIds.cancelButton, listener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    static void toggleTabMenu(BrowserActivity activity) {
        // The first call only builds the menu with thumbnails and hands ActivityRefreshTask to run
        // after layout; later calls close any overlay and toggle the menu as a panel.
        if (activity.tabMenu == null) {
            activity.initTabMenu(true);
            ViewUtils.runOnLayout(activity.tabMenu, new ActivityRefreshTask(activity));
        } else {
            activity.postOverlayEvent(false);
            activity.switchPanel((MenuContainer) activity.tabMenu);
        }
    }

    static boolean isLargeScreen(BrowserActivity activity) {
        return App.isLargeScreen(activity.getWindow());
    }

    static void exitFullscreen(BrowserActivity activity) {
        // Clears the flag before restoring the window and the bottom bar.
        activity.fullscreenActive = false;
        ViewUtils.exitFullscreen(activity.getWindow());
        activity.bottomNavigationBar.setFullscreen(false);
    }

    static DropTarget createDropTarget(BrowserActivity activity) {
        // Each call makes a new drop target bound to the drag area.
        TabDropTarget target = new TabDropTarget();
        target.dragArea = activity.getDragArea();
        return target;
    }

    static void openStartPage(BrowserActivity activity) {
        activity.requestFocusView();
        activity.dismissPanel(null);
        StartPageController2 handler = activity.startPageHandler;
        int origin = AnimationType.DEFAULT;
        // Posts the start page URL as an OpenUrlEvent with the default origin, after moving focus
        // to the content and closing the panel.
        EventBus.post(new OpenUrlEvent("velaui://startpage", origin));
    }

    static void clearActiveDialog(BrowserActivity activity) {
        activity.activeDialog = null;
    }

    static boolean scheduleRestart(BrowserActivity activity) {
        // Always returns true; the restart itself happens in onDestroy.
        activity.restartOnDestroy = true;
        return true;
    }

    /**
     * Builds the working UI once the splash phase is over. The order matters: the tab manager must
     * exist before the action bar, menus and session restorer use it, and
     * lifecycleState.initialized is set only after everything is wired.
     */
    static void finishStartup(BrowserActivity activity) {
        activity.topPadding = activity.getResources().getDimensionPixelSize(Dimens.contentTopPadding);
        UiUtils.initialize(activity);
        DiscoverManager.init(activity.getApplicationContext(), new File(activity.getCacheDir(), "news"));
        View splash = activity.findViewById(ViewIds.splash);
        // The splash view is removed from its parent, so updateSplashState finds nothing after
        // this.
        if (splash != null) {
            splash.setVisibility(View.GONE);
            ((ViewGroup) splash.getParent()).removeView(splash);
        }
        activity.findViewById(ViewIds.mainContent).setVisibility(View.VISIBLE);
        activity.topToolbarContainer = (TopToolbarContainer) activity.findViewById(ViewIds.topToolbarContainer);
        activity.topToolbarContainer.shadow = activity.findViewById(ViewIds.topToolbarShadow);
        TopToolbarContainer toolbarContainer = activity.topToolbarContainer;
        EventBus.register(new TopToolbarEventHandler(toolbarContainer, (byte) 0), EventChannel.Main);
        toolbarContainer.refresh();
        MenuStats.reset();
        // The browser fragment is the tab manager; each later component receives it through
        // activity.tabManager.
        BrowserFragment browserFragment = activity.getBrowserFragment();
        AppServices.getTabModel();
        browserFragment.setNavigationHandler(new NavigationHandler(new NavigationDelegate(activity)));
        browserFragment.setTopToolbar(activity.topToolbarContainer);
        ImageCodec.instance = activity.createImageCodec();
        browserFragment.pullSpinner = activity.getPullSpinner();
        activity.tabManager = browserFragment;
        DiscoverManager.attach(activity);
        TabManager manager = activity.tabManager;
        activity.startPageHandler = new StartPageController2(manager, activity, new StartPageCallback(activity));
        // The "startpage" and "default" names share one handler; "test" and "history" get their
        // own.
        manager.registerPageHandler("startpage", activity.startPageHandler);
        manager.registerPageHandler("default", activity.startPageHandler);
        manager.registerPageHandler("test", new TestPageHandler(activity));
        manager.registerPageHandler("history", new HistoryPageHandler(activity));
        activity.dimmer = (Dimmer) activity.findViewById(ViewIds.dimmer);
        // The memory cache may use an eighth of the maximum heap. Example: a 256 MB heap allows 32
        // MB.
        MemoryCache.getInstance().setMaxSize((int) (Runtime.getRuntime().maxMemory() / 8L));
        Class<DragAreaDropButton> buttonClass = DragAreaDropButton.class;
        DragAreaDropButtons buttons = activity.dragAreaHost.getDropButtons();
        DragArea area = activity.getDragArea();
        // Binds every DragAreaDropButton child of the drop-button strip to the drag area.
        ViewUtils.forEachChild(buttons, buttonClass, new DragButtonBinder(buttons, area));
        activity.omniBar = (OmniBar) activity.findViewById(ViewIds.omniBar);
        activity.omniBar.setListener(activity);
        activity.actionBar = (ActionBar) activity.findViewById(ViewIds.actionBar);
        activity.actionBar.init();
        activity.actionBar.tabState = activity.tabManager;
        activity.actionBar.tabListener = activity;
        // The secondary menu is backed by a view stub, and its show and hide handlers point back
        // to it. The primary menu is a menu button. Each is attached to the action bar after it is
        // assigned.
        ViewStub stub = (ViewStub) activity.findViewById(ViewIds.actionBarMenuStub);
        ActionBar stubBar = activity.actionBar;
        ItemClickHandler showHandler = new ItemClickHandler((byte) 0);
        StubClickListener hideHandler = new StubClickListener((byte) 0);
        ViewStubButton stubMenu = new ViewStubButton(stub, showHandler, hideHandler);
        showHandler.owner = stubMenu;
        hideHandler.owner = stubMenu;
        ActionBar stubController = stubBar;
        stubController.secondaryMenu = stubMenu;
        stubController.secondaryMenu.attach(stubController);
        ActionBar overflowBar = activity.actionBar;
        MenuClickListener overflowHandler = new MenuClickListener((byte) 0);
        MenuButtonItem overflowMenu = new MenuButtonItem(activity, overflowHandler);
        overflowHandler.owner = overflowMenu;
        ActionBar overflowController = overflowBar;
        overflowController.primaryMenu = overflowMenu;
        overflowController.primaryMenu.attach(overflowController);
        SearchEngineRegistry.getInstance().addListener(activity.actionBar);
        activity.bottomNavigationBar = (BottomNavigationBar) activity.findViewById(ViewIds.bottomNavigationBar);
        activity.bottomNavigationBar.navigationState = activity.tabManager;
        activity.progressBar = (ProgressBar) activity.actionBar.findViewById(ViewIds.progressBar);
        activity.updateProgressColors(false);
        activity.topToolbarContainer.progressBar = activity.progressBar;
        // Tablet layouts build the tab bar UI; phones only size the top padding without a tab bar.
        if (App.getSettings().isTabletLayout()) {
            activity.initTabsUi();
        } else {
            activity.updateContentTopPadding(false);
        }
        LocaleSettings.getInstance().setLanguage(activity.getResources().getString(ResourceIds.languageTag));
        Dimens.init(activity, activity);
        SessionRestorer restorer = activity.sessionRestorer;
        TabManager restoreManager = activity.tabManager;
        String startPageUrl = activity.getStartPageUrl();
        // The restorer gets its context, tab manager, start page and preferences. The last run's
        // phase becomes previous_phase before the phase moves to INITIALIZE.
        restorer.context = activity;
        restorer.tabManager = restoreManager;
        restorer.startPageUrl = startPageUrl;
        restorer.preferences = AppServices.getPreferences(PrefFile.SESSION_RESTORE);
        restorer.phase = restorer.readValue("phase");
        restorer.previousPhase = restorer.readValue("previous_phase");
        restorer.writeValue("previous_phase", restorer.phase);
        restorer.setPhase(SessionPhase.INITIALIZE);
        if (!SessionRestorer.isCleanExit(restorer.phase)) {
            if (!SessionRestorer.isCleanExit(restorer.previousPhase)) {
                UiUtils.logWarning("SessionRestore",
                        "Vela does not seem to have exited cleanly the last two times. Previous time exit occured during phase "
                        + restorer.phase + " and before that during " + restorer.previousPhase);
            } else {
                UiUtils.logWarning("SessionRestore",
                        "Vela does not seem to have exited cleanly last time. Previous time exit occured during phase "
                        + restorer.phase);
            }
        }
        boolean failedTwice;
        // Two loads in a row that ended while loading the state mean the stored state is
        // discarded, even if it looks intact.
        if (SessionRestorer.isLoadingPhase(restorer.phase) && SessionRestorer.isLoadingPhase(restorer.previousPhase)) {
            UiUtils.logWarning("SessionRestore", "Discarding state because loading state failed twice in a row.");
            failedTwice = true;
        } else {
            failedTwice = false;
        }
        boolean discarded;
        if (restorer.isStateCorrupt() || failedTwice) {
            restorer.setStateValid(false);
            restorer.context.deleteFile("appstate.bin");
            discarded = true;
        } else {
            discarded = false;
        }
        // After a discard, only a pending tab import is restored. Otherwise the saved state is
        // restored when the state file exists, together with any pending import.
        if (discarded) {
            if (Dimens.needsImport(ImportType.TABS)) {
                restorer.restore(false, true);
            }
        } else {
            restorer.restore(restorer.context.getFileStreamPath("appstate.bin").exists(), Dimens.needsImport(ImportType.TABS));
        }
        restorer.setPhase(SessionPhase.RUNNING);
        Intent intent = activity.getIntent();
        // 0x100000: the activity was launched from the recent apps list.
        if (intent != null && (intent.getFlags() & 0x100000) == 0 && !activity.ignoreStartIntent && !IntentUtils.isAlreadyHandled(intent)) {
            IntentHandler router = activity.intentRouter;
            String url = IntentHandler.getUrlFromIntent(intent);
            // A start intent with a URL opens it in a new external tab and remembers the tab that
            // was active before. Intents without a URL go to the head of pendingIntents.
            if (!TextUtils.isEmpty(url)) {
                activity.pendingTab = activity.tabManager.getActiveTab();
                activity.openTab(url, AnimationType.EXTERNAL);
                activity.openedFromIntent = true;
                UiUtils.reportStartIntent(intent);
            } else {
                activity.pendingIntents.add(0, intent);
            }
        }
        // An empty session still gets one start-page tab.
        if (activity.tabManager.getTabCount() == 0) {
            activity.openTab(activity.getStartPageUrl(), AnimationType.DEFAULT);
        }
        boolean versionChanged = App.getSettings().handleVersionChange(activity);
        boolean newInstall = App.getSettings().isNewInstall();
        if (Dimens.needsImport(ImportType.DOWNLOADS)) {
            // The downloaded files an earlier installation left.
            PageHandler importer = AppServices.getPageHandler(PageType.BREAM_FILES);
            if (importer != null) {
                importer.execute(activity.getApplicationContext(), new DownloadsImportCallback(activity));
                Dimens.markImported(ImportType.DOWNLOADS);
            }
        }
        if (Dimens.needsImport(ImportType.SEARCH_ENGINES)) {
            PageHandler importer = AppServices.getPageHandler(PageType.SEARCH_ENGINES);
            if (importer != null) {
                importer.execute(activity.getApplicationContext(), new SearchEnginesImportCallback(activity));
                Dimens.markImported(ImportType.SEARCH_ENGINES);
            }
        }
        // The current version code is stored after VersionChangedEvent is posted;
        // showBetaInstallDialog reads it as the new version.
        if (versionChanged || newInstall) {
            SettingsManager settings = App.getSettings();
            EventBus.post(new VersionChangedEvent(settings.isNewInstall()));
            settings.putInt("version_code", AndroidEnv.getCurrentPackageInfo(activity).versionCode);
        }
        activity.onOrientationChanged();
        activity.updateToolbar();
        // Queued intents that were handled also count as the app being opened from an intent.
        activity.openedFromIntent |= activity.handleQueuedIntents();
        if (Build.VERSION.SDK_INT >= 14) {
            UiUtils.registerTabManager(activity, activity.tabManager);
        }
        if (!App.getSettings().isTabletLayout()) {
            activity.initTabMenu(true);
        }
        ActivityStateGuard state = activity.lifecycleState;
        // Set before the replay below, so that onStop or onResume on lifecycleState act as they
        // would after startup.
        state.initialized = true;
        // Replay a stop or resume that arrived before startup finished.
        if (state.stopPending) {
            state.onStop();
        } else if (state.resumePending) {
            state.onResume();
        }
        state.resumePending = false;
        state.stopPending = false;
        EventBus.post(new StartupCompletedEvent());
        // Signals the end of startup to the Scheduler tasks waiting on this bit.
        Scheduler.signal(4096);
    }
}
