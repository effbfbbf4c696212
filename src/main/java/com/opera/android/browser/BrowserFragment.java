/*
 * Keeps the browser's open tabs and the engine hosts that draw them, and decides which tab's web
 * page or native page is on screen. Tabs are created, restored from a saved store, closed, and
 * discarded under memory pressure here, and each change is announced on the EventBus as a count,
 * switch or removal event. setCurrentTab builds a TabInfo for the new tab and passes it to
 * transitionTo. transitionTo either swaps the views at once or starts a transition task, and that
 * task later applies the state through the static helpers. A DialogQueue holds each tab's dialogs,
 * and a TabSessionManager tracks loaded tabs across pause and resume.
 */
package com.opera.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.opera.android.TabBar;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.custom_views.PullSpinner;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.App;
import unnamed.AppServices;
import unnamed.BrowserContainer;
import unnamed.BrowserEventHandler2;
import unnamed.BrowserTab;
import unnamed.BrowserTabHost;
import unnamed.BrowserUpdateRunnable;
import unnamed.CallbackRegistry;
import unnamed.DialogEntry;
import unnamed.DialogHost;
import unnamed.DialogProvider;
import unnamed.DialogQueue;
import unnamed.DownloadSession;
import unnamed.EventBus;
import unnamed.FullscreenToggleEvent;
import unnamed.HandlerTaskCanceller;
import unnamed.IdRes;
import unnamed.IntentCallback;
import unnamed.IntentLauncher;
import unnamed.KeyboardUtils;
import unnamed.MediaButtonHandler;
import unnamed.MediaButtonReceiver;
import unnamed.MenuAction;
import unnamed.MenuController;
import unnamed.ModeChangedEvent;
import unnamed.NotificationListener;
import unnamed.ObmlTabHost;
import unnamed.PrefFile;
import unnamed.PrivateTabsClosedEvent;
import unnamed.Priority;
import unnamed.RenderMode;
import unnamed.ResourceIds;
import unnamed.ResumeRefreshEvent;
import unnamed.SavedEntry;
import unnamed.SchemeHandler;
import unnamed.Tab;
import unnamed.ControllerHolder;
import unnamed.TabController;
import unnamed.TabCountEvent;
import unnamed.TabEventListener;
import unnamed.TabHost;
import unnamed.TabInfo;
import unnamed.TabKind;
import unnamed.TabLoadState;
import unnamed.TabManager;
import unnamed.TabManagerState;
import unnamed.TabRemovedEvent;
import unnamed.TabSessionManager;
import unnamed.TabSource;
import unnamed.TabState;
import unnamed.TabStateStore;
import unnamed.TabSwitchEvent;
import unnamed.TabSwitchRequest;
import unnamed.TabSwitchedEvent;
import unnamed.TimeoutTask;
import unnamed.ToolbarCallback;
import unnamed.ContentPage;
import unnamed.OffsetListener;
import unnamed.ToolbarVisibilityRunnable;
import unnamed.TransitionInTask;
import unnamed.TransitionOutTask;
import unnamed.UiUtils;
import unnamed.UrlUtils;

public class BrowserFragment extends Fragment
		implements TabHost, BrowserContainer, DialogHost,
		           TabEventListener, TabManager, NotificationListener, MediaButtonHandler
{

	/**
	 * Hands out tab ids from a counter kept in preferences. The first call ever returns
	 * -2147483647, one above Integer.MIN_VALUE, and stores the next value, so ids stay distinct
	 * across process restarts. Each call writes the preferences. Past Integer.MAX_VALUE the stored
	 * value wraps round to MIN_VALUE.
	 */
	public static int nextTabId()
	{
		SharedPreferences preferences = AppServices.getPrefs(PrefFile.BROWSER_FRAGMENT);
		int tabId = preferences.getInt("next_tab_id", -2147483647);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("next_tab_id", tabId + 1);
		UiUtils.applyEditor(editor);
		return tabId;
	}

	/**
	 * The engine hosts, added by addController. getControllerFor searches them by render type, and
	 * the lifecycle callbacks pause and reload each one.
	 */
	public final List tabControllers;
	public boolean restoring;
	public boolean restored;
	/**
	 * Created in the constructor and left null when SHA-1 is unavailable, in which case hashUrl
	 * returns null. It is one shared instance, so hashUrl resets it before each use.
	 */
	private MessageDigest urlDigest;
	public Tab currentTab;
	/**
	 * The TabInfo last applied by setCurrentState. It starts with a null tab, and transitionTo
	 * compares against it to choose how to switch the views.
	 */
	private TabInfo currentState = new TabInfo(null);
	/**
	 * Whether the spinner was last switched on; setSpinnerVisible acts only when this changes.
	 */
	private boolean spinnerVisible;
	/**
	 * The tab that createTab began loading with changeCurrent. setCurrentState hides the spinner
	 * once the state moves to some other tab.
	 */
	private Tab pendingTab;
	private TabSessionManager tsm;
	/**
	 * A view transition still running. transitionTo cancels it when a different target arrives,
	 * and clearPendingTransition drops it when it ends.
	 */
	private TimeoutTask pendingTransition;
	/**
	 * Page handlers keyed by URI host, with "default" as the fallback key.
	 */
	private final Map schemeHandlers;
	/**
	 * The last value given to setToolbarState, applied again as the current tab's scroll offset on
	 * every state change.
	 */
	private int toolbarState;
	/**
	 * Tabs that startLoading or updateLoadingTabs recorded as loading; updateLoadingTabs stops
	 * them once no tab is loading.
	 */
	private final Set loadingTabs;
	public final DialogQueue eventListener;
	private final BrowserEventHandler2 eventHandler;
	private Tab focusedTab;
	/**
	 * Tabs in display order. A LinkedList lets createTab insert a child right after its parent.
	 */
	public final List tabs;
	public PullSpinner pullSpinner;
	public IntentLauncher intentLauncher;
	public RenderMode tabGroup;
	public boolean pendingRefresh;
	public TopToolbarContainer toorbarContainer;
	public FrameLayout fragmentFrame;
	/** Set while a tab's context menu is shown. */
	public boolean tabsRestored;
	/** Set while a page is shown full screen. */
	public boolean isFullscreen;
	/** Set when the hidden settings are unlocked: from then on the address field's debug commands work. */
	public boolean debugCommandsEnabled;
	/** The fragment made last, whose tabs destroyAll destroys. */
	private static BrowserFragment lastInstance;

	public static Tab currentTabOf(BrowserFragment fragment)
	{
		return fragment.currentTab;
	}

	public static TabSessionManager tabSessionManagerOf(BrowserFragment fragment)
	{
		return fragment.tsm;
	}

	public static List tabsOf(BrowserFragment fragment)
	{
		return fragment.tabs;
	}

	public static boolean markRestored(BrowserFragment fragment)
	{
		fragment.restored = true;
		return true;
	}

	public static TabInfo currentStateOf(BrowserFragment fragment)
	{
		return fragment.currentState;
	}

	public static TimeoutTask clearPendingTransition(BrowserFragment fragment)
	{
		fragment.pendingTransition = null;
		return null;
	}

	public static void setSpinnerHidden(BrowserFragment fragment)
	{
		fragment.setSpinnerVisible(false);
	}

	/**
	 * Wires the toolbar container to the settings of the next state's host, with that tab's
	 * history as the settings' listener. With no host, the toolbar gets no listener. When a host
	 * is present, nextState.tab must not be null.
	 */
	private void applyTransition(TabInfo nextState)
	{
		if (nextState.host != null)
		{
			ToolbarCallback toolbarConfig = nextState.host.getSettings();
			toolbarConfig.setListener(nextState.tab.getNavigator().getTabHistory());
			toorbarContainer.setListener(toolbarConfig);
		} else
		{
			toorbarContainer.setListener((ToolbarCallback) null);
		}
	}

	private static void postTabSwitch(Tab oldTab, Tab newTab)
	{
		EventBus.post(new TabSwitchEvent(oldTab, newTab));
	}

	/**
	 * Moves the display from currentState to nextState. A pending transition to the same mode,
	 * host and page is left to finish, and any other pending transition is cancelled. In the same
	 * mode, native pages are swapped only if they differ. Leaving a native page shows the next
	 * host and starts a TransitionOutTask. Entering a native page shows it and starts a
	 * TransitionInTask tied to its view tree. These two cases are skipped when bypassTransition is
	 * set or the other side is NONE. They do not call setCurrentState here; the tasks apply the
	 * state later through applyState.
	 */
	private void transitionTo(TabInfo nextState, boolean bypassTransition)
	{
		if ((pendingTransition != null))
		{
			TabInfo pendingTabInfo = pendingTransition.tabInfo;
			// Host and page are compared by identity, not by equals.
			if (!((pendingTabInfo.mode == nextState.mode) && (pendingTabInfo.host == nextState.host) && (pendingTabInfo.extra == nextState.extra)))
			{
				pendingTransition.cancel(true);
				pendingTransition = null;
			} else
			{
				return;
			}
		}

		if (currentState.mode == nextState.mode)
		{
			if ((nextState.mode == TabKind.NATIVE) && (nextState.extra != currentState.extra))
			{
				setHidden(currentState.extra);
				showTab(nextState.extra);
			}
			setCurrentState(nextState);
		} else if (!bypassTransition && (currentState.mode == TabKind.NATIVE) && (nextState.mode != TabKind.NONE))
		{
			nextState.host.show();
			pendingTransition = new TransitionOutTask(this, nextState, nextState);
		} else if (!bypassTransition && (nextState.mode == TabKind.NATIVE) && (currentState.mode != TabKind.NONE))
		{
			showTab(nextState.extra);
			View currentView = nextState.extra.getView();
			ViewTreeObserver observer = currentView.getViewTreeObserver();
			pendingTransition = new TransitionInTask(this, nextState, observer, nextState);
		} else
		{
			// Without a transition, the old view is hidden and the new one shown at once; a native
			// page takes precedence over the host.
			if (currentState.extra != null)
			{
				setHidden(currentState.extra);
			} else if (currentState.host != null)
			{
				currentState.host.hide();
			}

			if (nextState.extra != null)
			{
				showTab(nextState.extra);
			} else if (nextState.host != null)
			{
				nextState.host.show();
			}
			setCurrentState(nextState);
		}
	}

	public static void hideTabView(ContentPage tabViewHolder)
	{
		setHidden(tabViewHolder);
	}

	/**
	 * Only web modes, not NATIVE or WEB_TERTIARY, show the spinner. BrowserUpdateRunnable is
	 * posted to run 5000 ms later. The HandlerTaskCanceller, registered as the tab's load
	 * callback, can remove it sooner. new Handler() binds to the calling thread's looper, so this
	 * must run on a looper thread.
	 */
	private void handleTabLoad(Tab tab, int state)
	{
		if ((state != TabKind.NATIVE) && (state != TabKind.WEB_TERTIARY))
		{
			setSpinnerVisible(true);
			BrowserUpdateRunnable updateRunnable = new BrowserUpdateRunnable(this);
			Handler mainHandler = new Handler();
			tab.addLoadCallback(new HandlerTaskCanceller(this, mainHandler, updateRunnable));
			mainHandler.postDelayed(updateRunnable, 5000L);
		}
	}

	private static void postTabCount(int count)
	{
		EventBus.post(new TabCountEvent(count));
	}

	public static void applyState(BrowserFragment fragment, TabInfo tabInfo)
	{
		fragment.setCurrentState(tabInfo);
	}

	/**
	 * Showing runs the toolbar update at once. Hiding clears pendingTab and posts the update to
	 * run 100 ms later.
	 */
	private void setSpinnerVisible(boolean visible)
	{
		if (spinnerVisible != visible)
		{
			spinnerVisible = visible;
			Runnable toolbarVisibilityTask = new ToolbarVisibilityRunnable(this, visible);
			if (visible)
			{
				toolbarVisibilityTask.run();
			} else
			{
				pendingTab = null;
				Handler mHandler = new Handler();
				mHandler.postDelayed(toolbarVisibilityTask, 100L);
			}
		}
	}

	/**
	 * Posts a ModeChangedEvent with the old and new mode, then reapplies toolbarState to the
	 * current tab. Leaving NONE starts the spinner logic for the current tab. Otherwise, a spinner
	 * left on for a tab other than pendingTab is hidden. currentTab must not be null here.
	 */
	private void setCurrentState(TabInfo tabInfo)
	{
		int previousMode = currentState.mode;
		currentState = tabInfo;
		EventBus.post(new ModeChangedEvent(previousMode, currentState.mode));

		currentTab.getNavigator().setScrollY(toolbarState);
		if (previousMode == TabKind.NONE)
		{
			handleTabLoad(currentTab, tabInfo.mode);
		} else if (spinnerVisible && (tabInfo.tab != pendingTab))
		{
			setSpinnerVisible(false);
			pendingTab = null;
		}
	}

	public static void hideController(BrowserTabHost tabController)
	{
		tabController.hide();
	}

	private static void showTab(ContentPage tabViewHolder)
	{
		tabViewHolder.getView().setVisibility(View.VISIBLE);
	}

	private static void setHidden(ContentPage tabViewHolder)
	{
		tabViewHolder.getView().setVisibility(View.GONE);
	}

	public static void initFragment(BrowserFragment fragment)
	{
		fragment.tabGroup = UiUtils.defaultRenderMode();
	}

	public static void noop()
	{

	}

	private void selectTab(int index)
	{
		setCurrentTab((Tab) tabs.get(index));
	}

	/**
	 * Sums the loaded counts of all tabs and runs totalSize * pct / 100 discard passes. For
	 * example, tabs with 4, 4 and 2 loaded at pct 50 give 10 * 50 / 100 = 5 passes. With no tabs
	 * the total is 0 and no pass runs. A pass in which the chosen tab has no active controller, or
	 * is visible, discards nothing but still counts.
	 */
	private void closeTabsByPercent(int pct)
	{
		int totalSize = 0; // Size of currently loaded tabs
		for (Tab tab : (List<Tab>) this.tabs)
		{
			BrowserTab currentTab = (BrowserTab) tab;
			totalSize += currentTab.getLoadedCount();
		}

		// Then calculate how much size have to be released
		int targetSize = totalSize * pct / 100;
		// Then discard tabs until targetSize is reached
		while (targetSize > 0)
		{
			BrowserTab bestTab = null;
			for (Tab tab : (List<Tab>) this.tabs)
			{
				BrowserTab browserTab = (BrowserTab) tab;
				if (bestTab == null)
				{
					bestTab = browserTab;
					continue;
				}
				// The highest discard priority wins, and ties go to the tab navigated longest ago.
				int bestSize = bestTab.getDiscardPriority();
				int browserTabSize = browserTab.getDiscardPriority();
				if (browserTabSize > bestSize)
				{
					bestTab = browserTab;
				} else if (browserTabSize == bestSize)
				{
					if (browserTab.lastNavigationTime < bestTab.lastNavigationTime)
					{
						bestTab = browserTab;
					}
				}
			}
			ControllerHolder controller = bestTab.controller;
			// Discarding saves the tab's state before destroying its controller. removeTabSilently
			// then detaches the tab, but it stays in tabs.
			if (controller.activeController != null && !controller.owner.visible)
			{
				controller.owner.discarded = true;
				controller.savedState = controller.owner.saveState();
				controller.activeController.destroy();
				controller.activeController = null;
				controller.owner.browserFragment.removeTabSilently(controller.owner);
			}
			--targetSize;
		}
	}

	public static FrameLayout getFragmentFrame(BrowserFragment fragment)
	{
		return fragment.fragmentFrame;
	}

	/**
	 * The media button receiver registered by updateTab is dropped only once every tab's load
	 * state is NONE.
	 */
	private void updateClosingState()
	{
		boolean anyLoading = false;
		for (Tab tab : (List<Tab>) this.tabs)
		{
			if (tab.getLoadState() != TabLoadState.NONE)
			{
				anyLoading = true;
				break;
			}
		}
		if (!anyLoading)
		{
			MediaButtonReceiver.unregister();
		}
	}

	public static void markClosing()
	{
	}

	/**
	 * Records the tab in the recent list, then detaches it from the dialog queue, the loading set
	 * and the session manager, and destroys it. Only tabs that are not private, have a URL that is
	 * not an internal UI page, are saveable and have a non-empty URL are recorded. The private
	 * check below looks at tabs, so callers must remove the tab from tabs first, as closeTab and
	 * closeOtherTabs do. Finally focusedTab is cleared if it was this tab, and a TabRemovedEvent
	 * is posted.
	 */
	private void releaseTab(Tab tab)
	{
		int source = tab.getSource();
		if (source != TabSource.PRIVATE)
		{
			if (!UrlUtils.isOperaUiNotTestUrl(tab.getUrl()))
			{
				if (tab.isSaveable())
				{
                    MenuController.ensureLoaded();
                    MenuController modelController = MenuController.instance;

                    String saveUrl = tab.getUrl();

                    if (!TextUtils.isEmpty(saveUrl))
                    {
                        int index;
                        // An older entry with the same URL is removed, so the URL moves to the
                        // front instead of appearing twice.
                        for (index = 0; index < modelController.recentItems.size(); index++)
                        {
                            MenuAction history = (MenuAction) modelController.recentItems.get(index);

                            if (saveUrl.equals(history.url))
                            {
                                modelController.recentItems.remove(history);
                                break;
                            }
                        }

                        // Trimming to 9 entries before addFirst keeps the list at 10 entries or
                        // fewer.
                        while (modelController.recentItems.size() >= 10)
                        {
                            modelController.recentItems.removeLast();
                        }

                        String name = tab.getTitle();
                        MenuAction history = new MenuAction(modelController, name, saveUrl);
                        modelController.recentItems.addFirst(history);
                        modelController.save();
                    }
				}
			}
		}

		removeTabListeners(tab);
		loadingTabs.remove(tab);
		tsm.release(tab);

		tab.destroy();
		if (source == TabSource.PRIVATE)
		{
			boolean allPrivateClosed = true;
			for (Tab currentTab : (List<Tab>) tabs)
			{
				if (currentTab.getSource() == TabSource.PRIVATE)
				{
					allPrivateClosed = false;
					break;
				}
			}
			if (allPrivateClosed)
			{
				EventBus.post(new PrivateTabsClosedEvent());
			}
		}

		if (tab == focusedTab)
		{
			focusedTab = null;
		}
		EventBus.post(new TabRemovedEvent(tab));
	}

	/**
	 * Drops the tab's queued dialogs. A queued download dialog is shown rather than dropped. A
	 * dialog for this tab that is already on screen is dismissed.
	 */
	private void removeTabListeners(Tab tab)
	{
		Iterator eventListenerIterator = eventListener.pending.iterator();
		while (eventListenerIterator.hasNext())
		{
			DialogEntry currentEntry = (DialogEntry) eventListenerIterator.next();
			if (currentEntry.tab == tab)
			{
				eventListenerIterator.remove();
				if (currentEntry.provider instanceof DownloadSession)
				{
					currentEntry.show();
				}
			}
		}

		if (eventListener.current != null)
		{
			if (eventListener.current.tab == tab)
			{
				eventListener.current.dialog.dismiss();
			}
		}
	}

	public BrowserFragment()
	{
		tabControllers = new ArrayList();
		schemeHandlers = new HashMap();
		loadingTabs = new HashSet();
		eventListener = new DialogQueue(this);
		eventHandler = new BrowserEventHandler2(this, (byte) 0);
		focusedTab = null;
		restoring = false;
		tabs = new LinkedList();
		try
		{
			this.urlDigest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException ex)
		{
			// hashUrl reports the missing digest
		}
	}

	/**
	 * Acts once for each time pendingRefresh is set: it posts ResumeRefreshEvent and makes sure
	 * the current tab has a navigator, which needs a current tab.
	 */
	public final void resumeRefresh()
	{
		if (pendingRefresh)
		{
			pendingRefresh = false;
			EventBus.post(new ResumeRefreshEvent());
			currentTab.ensureNavigator();
		}
	}

	@Override
	public final TabManagerState saveState()
	{
		TabStateStore store = new TabStateStore();
		int activeIndex = -1;
		for (Tab tab : (List<Tab>) tabs)
		{
			TabState tabState = tab.saveState();
			if (tabState != null && tab != focusedTab && tab.getSource() != TabSource.PRIVATE)
			{
				store.tabs.add(tabState);
			}
			activeIndex = tab == currentTab ? store.tabs.size() - 1 : activeIndex;
		}
		store.activeIndex = activeIndex == -1 && store.tabs.size() > 0 ? 0 : activeIndex;
		return store;
	}

	@Override
	public final Tab findTabById(int id)
	{
		for (Tab tab : (List<Tab>) tabs)
		{
			if (tab.getTabId() == id)
			{
				return tab;
			}
		}

		return null;
	}

	@Override
	public final Tab addTabByUrl(int id, String url, int gravity)
	{
		return createTab(id, null, true, url, gravity, null);
	}

	@Override
	public final Tab createTab(int id, Tab parent, boolean changeCurrent, String url, int gravity, String title)
	{
		if (tabs.indexOf(parent) < 0) {
			parent = null;
		}

		BrowserTab tab = new BrowserTab(this, id);
		tab.parentTab = parent;

		int insertPos = (parent != null) ? tabs.indexOf(parent) + 1 : tabs.size();
		tabs.add(insertPos, tab);
		updateClosingState();
		postTabSwitch(tab, parent);
		postTabCount(tabs.size());

		// The count already includes the new tab, so 1 means it is the only one.
		if (getTabCount() != 1) {
			if (changeCurrent) {
				if (currentTab != null) {
					EventBus.post(new TabSwitchRequest(currentTab, tab));
				} else {
					setCurrentTab(tab);
				}
			}
		} else {
			setCurrentTab(tab);
		}

		tab.setInitialState(url, title, gravity);
		if (changeCurrent)
		{
			handleTabLoad(tab, TabKind.of(tab));
			pendingTab = tab;
		}

		return tab;
	}

	@Override
	public final String hashUrl(String url)
	{
		String hashAsString;
		if (this.urlDigest != null)
		{
			this.urlDigest.reset();
			byte[] hashAsBytes = this.urlDigest.digest(url.getBytes());
			// The width is twice the digest length, 40 for SHA-1. Zero padding restores leading
			// zero bytes that BigInteger drops, and signum 1 keeps the value positive.
			hashAsString = String.format("%0" + (hashAsBytes.length * 2) + "X", new BigInteger(1, hashAsBytes));
		} else
		{
			UiUtils.log("BrowserFragment", "SHA-1 digest needed to generate url hashes");
			hashAsString = null;
		}
		return hashAsString;
	}

	@Override
	public final void updateLoadingTabs()
	{
		boolean hasLoadingTabs = false;
		for (Tab tab : (List<Tab>) tabs)
		{
			if ((tab.getLoadState() == TabLoadState.LOADING)) {
				hasLoadingTabs = true;
				break;
			}
		}

		if (hasLoadingTabs) {
			loadingTabs.clear();
			for (Tab tab : (List<Tab>) tabs)
			{
				if ((tab.getLoadState() == TabLoadState.LOADING))
				{
					tab.clearHistory();
					loadingTabs.add(tab);
				}
			}
		} else {
			for (Tab tab : (Set<Tab>) loadingTabs)
			{
				tab.stopNavigation();
			}
			loadingTabs.clear();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		IntentLauncher launcher = this.intentLauncher;
		IntentCallback callback = (IntentCallback) launcher.callbacks.get(requestCode);
		launcher.callbacks.delete(requestCode);
		String error = (String) launcher.errors.remove(Integer.valueOf(requestCode));
		if (callback != null)
		{
			callback.onResult(launcher, resultCode, launcher.activity.getContentResolver(), data);
		} else if (error != null && !TextUtils.isEmpty(error))
		{
			Toast.makeText(launcher.activity, error, Toast.LENGTH_SHORT).show();
		}

		for (Object tabController : tabControllers)
		{
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		lastInstance = this;
		EventBus.register(eventHandler);
		tabGroup = UiUtils.defaultRenderMode();
		CallbackRegistry.getInstance().register(this);
	}

	@Override
	public final Activity getHostActivity()
	{
		return super.getActivity();
	}

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
    	super.onViewCreated(view, savedInstanceState);
        // The launcher is rebuilt for each new view. Its error map comes back from the bundle
        // written by onSaveInstanceState.
        this.intentLauncher = new IntentLauncher(getActivity());
        IntentLauncher intentLauncher = this.intentLauncher;
        if (savedInstanceState != null)
        {
            // Read back under the key that onSaveInstanceState writes. Any other type is ignored.
            Serializable errors = savedInstanceState.getSerializable("intent_launcher_callback_errors");
            if (errors instanceof HashMap)
            {
                intentLauncher.errors = (HashMap) errors;
            }
        }
        tsm = new TabSessionManager(this, getActivity());
        // The OBML engine is the one engine of this build.
        addController(new ObmlTabHost(this));
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState)
	{
		View rootView = inflater.inflate(ResourceIds.browser_fragment, container, false);
		fragmentFrame = (FrameLayout) rootView.findViewById(IdRes.fragment_frame);
		return rootView;
	}

	/**
	 * Looks up by the URI's host, not its scheme, and returns null when nothing is registered.
	 */
	public final SchemeHandler getSchemeHandler(Uri uri)
	{
		return (SchemeHandler) schemeHandlers.get(uri.getHost());
	}

	public final SchemeHandler getDefaultSchemeHandler()
	{
		return (SchemeHandler) schemeHandlers.get("default");
	}

	@Override
	public final void addController(BrowserTabHost tabController)
	{
		tabControllers.add(tabController);
		tabController.createView(getActivity());
		if (toorbarContainer != null)
		{
			tabController.getSettings().setToolbar(toorbarContainer);
		}
	}

	/**
	 * Uses the first host whose type is the given render mode, compared by identity. Returns null
	 * when no host matches.
	 */
	public final TabController getControllerFor(RenderMode tabGroup, int tabId)
	{
		TabController ctrl = null;
		for (int i = 0; i < tabControllers.size(); i++)
		{
			if (((BrowserTabHost) tabControllers.get(i)).getType() == tabGroup)
			{
				ctrl = ((BrowserTabHost) tabControllers.get(i)).getTab(tabId);
                break;
			}
		}
		return ctrl;
	}

	public final TabController getControllerForTab(int id)
	{
		return getControllerFor(tabGroup, id);
	}

	@Override
	public final void setCurrentTab(Tab newTab)
	{
		if (newTab != currentTab)
		{
			if (currentTab != null)
			{
				currentTab.setVisible(false);
				currentTab.getNavigator().getHost().getSettings().setListener((OffsetListener) null);
				// toorbarContainer must already be set when switching away from a tab.
				toorbarContainer.setListener((ToolbarCallback) null);
				KeyboardUtils.hideSoftInput(this);
				currentTab.setPullSpinner((PullSpinner) null);
			}
			currentTab = newTab;
			TabInfo nextState = new TabInfo(newTab);
			applyTransition(nextState);
			if (newTab != null)
			{
				newTab.setVisible(true);
				eventListener.showNext();
				newTab.setPullSpinner(pullSpinner);
				EventBus.post(new TabSwitchedEvent(newTab, tabs.indexOf(newTab)));
			}
			boolean instant;
			if (App.getInstance().isTabBarVisible())
			{
				instant = false;
			} else
			{
				instant = true;
			}
			transitionTo(nextState, instant);
		}
	}

	/**
	 * Shows a tab's view again without changing currentTab or the tabs' visibility, and never
	 * bypasses the transition.
	 */
	public final void openTab(Tab tab)
	{
		TabInfo nextState = new TabInfo(tab);
		applyTransition(nextState);
		transitionTo(nextState, false);
	}

	public final void addTabListener(Tab tab, DialogProvider provider)
	{
		eventListener.enqueue(provider, tab);
	}

    @Override
    public final void registerSchemeHandler(String scheme, SchemeHandler handler) {
        schemeHandlers.put(scheme, handler);
    }

	/**
	 * A tab counts as loaded in the session manager while its load state is not NONE or it has a
	 * form. A tab that is loading registers the media button receiver; an idle one may let
	 * updateClosingState unregister it.
	 */
	public final void updateTab(BrowserTab tab) {
        TabSessionManager tsm = this.tsm;
        if (tab.getLoadState() != TabLoadState.NONE || tab.hasForm()) {
            tsm.loadedTabs.add(tab);
        } else {
            tsm.loadedTabs.remove(tab);
        }
        tsm.scheduleTab(tab);

        if (tab.getLoadState() == TabLoadState.NONE) {
            updateClosingState();
        } else {
            MediaButtonReceiver.register(this, getActivity());
        }
	}

	@Override
	public final Tab getFocusedTab()
	{
		return focusedTab;
	}

	@Override
	public final Tab getTab()
    {
        return currentTab;
    }

	@Override
	public final int getTabCount() {
		return tabs.size();
	}

	@Override
	public final List getTabs()
	{
		return tabs;
	}

	@Override
	public Iterator iterator()
	{
		return tabs.iterator();
	}

	@Override
	public final void restoreState(TabManagerState state)
	{
		TabStateStore store = (TabStateStore) state;

		Uri uri;
		BrowserTab tab;
		BrowserTab prev = null;
		Map viewCache = new HashMap();

		for (int loopCnt = 0; loopCnt < store.tabs.size(); loopCnt++)
		{
			TabState tabState = (TabState) store.tabs.get(loopCnt);

			for (SavedEntry bookmarkEntry : (List<SavedEntry>) tabState.entries) {
				if (UrlUtils.isOperaUiNotTestUrl(bookmarkEntry.url)) {
					ContentPage mTabViewHolder = (ContentPage) viewCache.get(bookmarkEntry.url);
					if (!(mTabViewHolder != null)) {
						uri = Uri.parse(bookmarkEntry.url);
						SchemeHandler schemeHandler = getSchemeHandler(uri);
						if ((schemeHandler != null)) {
							mTabViewHolder = schemeHandler.createPage(uri);
							viewCache.put(bookmarkEntry.url, mTabViewHolder);
						}
					}
					if ((mTabViewHolder != null) && !mTabViewHolder.getKey().equals(bookmarkEntry.key)) {
						bookmarkEntry.key = mTabViewHolder.getKey();
					}
				}
			}

			tab = new BrowserTab(this, TabSource.NORMAL, tabState);
			tabs.add(tab);

			postTabSwitch(tab, prev);

			prev = tab;
		}

		Iterator it = viewCache.values().iterator();
		while (it.hasNext())
		{
			ContentPage tvh = (ContentPage) it.next();
			tvh.destroy();
		}

		postTabCount(tabs.size());

		selectTab(store.activeIndex);
	}

	@Override
	public final void onMemoryPressure(Priority level, boolean closeEpicCentre, boolean closeEpicCenter)
	{
		if (level.isAtLeast(Priority.CRITICAL))
		{
			closeTabsByPercent(50);
		} else if (level.isAtLeast(Priority.IMPORTANT))
		{
			closeTabsByPercent(25);
		}

		for (Tab tab : (List<Tab>) tabs)
        {
            tab.onMemoryPressure(level, closeEpicCentre, closeEpicCenter);
        }
	}

	public final void setTopToolbar(TopToolbarContainer toolbar)
	{
		toorbarContainer = toolbar;
		for (BrowserTabHost tabController: (List<BrowserTabHost>) tabControllers)
        {
            tabController.getSettings().setToolbar(toolbar);
        }
	}

	@Override
	public final void onNewIntent(Intent data)
	{
		Tab toSelect = findTabById(data.getIntExtra("tabId", -1));
		if ((toSelect != null) && (toSelect != currentTab))
		{
			EventBus.post(new TabSwitchRequest(currentTab, toSelect));
		}
	}

	@Override
	public final void closeTab(Tab tab)
	{
		if (tab == currentTab)
		{
			int index = -1;

			if (App.getInstance().isTabBarVisible())
			{
				TabBar tabBar = (TabBar) getActivity().findViewById(IdRes.tab_bar);
				Tab restoreTab = null;

				if (!tabBar.selectionHistory.isEmpty())
				{
					restoreTab = (Tab) tabBar.selectionHistory.get(0);
				} else if (TabBar.hasTab(tab))
				{
					restoreTab = (Tab) tabBar.tabs.get(0);
				}

				if (restoreTab != null)
				{
					index = tabs.indexOf(restoreTab);
				}
			}

			if (index < 0)
			{
				index = tabs.indexOf(tab);
				if (index > 0)
				{
					--index;
				} else
				{
					++index;
				}
			}

			selectTab(index);
		}
		
		// Removing the tab before releaseTab lets the last-private-tab check see the list without
		// it.
		tabs.remove(tab);
		releaseTab(tab);
		updateClosingState();
		postTabCount(tabs.size());

	}

	@Override
	public final void stopLoading(Tab tab)
	{
		tab.stopNavigation();
		loadingTabs.clear();
	}


	@Override
	public final void setToolbarState(int state)
	{
		if ((toolbarState != state))
		{
			this.toolbarState = state;
			Tab currentTab = this.currentTab;
			if (currentTab != null)
			{
				currentTab.getNavigator().setScrollY(state);
			}
		}
	}


	@Override
	public final void closeOtherTabs(Tab tab)
	{
		setCurrentTab(tab);

		Iterator<Tab> it;

		// Close all other tabs but tab
		it = tabs.iterator();
		while (it.hasNext())
		{
			Tab iterTab = it.next();
			if (iterTab != tab)
			{
				// Removing through the iterator first lets releaseTab see the updated list.
				it.remove();
				releaseTab(iterTab);
			}
		}

		updateClosingState();
		postTabCount(tabs.size());
	}

	@Override
	public final void startLoading(Tab tab)
	{
		tab.clearHistory();
		loadingTabs.clear();
		loadingTabs.add(tab);
	}

	@Override
	public final void setFocusedTab(Tab tab)
	{
		focusedTab = tab;
	}

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // intentLauncher exists only after onViewCreated.
        outState.putSerializable("intent_launcher_callback_errors", intentLauncher.errors);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        List tabs = this.tabs;
        for (Object tab: tabs)
        {
            ((Tab) tab).onResumeViews();
        }

        for (int i = 0; i < tabControllers.size(); i++)
        {
            ((BrowserTabHost) tabControllers.get(i)).reloadView();
        }

        TabSessionManager tsm = this.tsm;
        for (Tab tab : (HashSet<Tab>) tsm.loadedTabs)
        {
            if (tab.isActive())
            {
                tsm.release(tab);
                break;
            }
        }
        tsm.active = false;
    }
    
    @Override
    public final void onPause()
    {
        super.onPause();

        List tabs = this.tabs;
        for (Object tab: tabs)
        {
            ((Tab) tab).onPauseViews();
        }

        for (int i = 0; i < tabControllers.size(); i++)
        {
            ((BrowserTabHost) tabControllers.get(i)).pause();
        }

        TabSessionManager tsm = this.tsm;
        for (Tab tab : (HashSet<Tab>) tsm.loadedTabs)
        {
            if (tab.isActive())
            {
                tsm.activate(tab);
                break;
            }
        }
        tsm.active = true;
    }
    
    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        TabSessionManager tsm = this.tsm;
        for (Tab tab : (List<Tab>) tsm.tabProvider.getTabs())
        {
            tsm.release(tab);
        }
        tsm.context.unregisterReceiver(tsm);
        EventBus.unregister(tsm.eventHandler);
        MediaButtonReceiver.unregister();
        // Undoes the registrations made in onCreate().
        EventBus.unregister(eventHandler);
        CallbackRegistry.getInstance().unregister(this);
    }

	/**
	 * Unlike releaseTab, this keeps the tab in tabs. It does not destroy the tab, record it as
	 * recent, or post events.
	 */
	public final void removeTabSilently(Tab tab)
	{
		removeTabListeners(tab);
		loadingTabs.remove(tab);
		tsm.release(tab);
		updateClosingState();
	}

	@Override
	public final Tab getActiveTab()
	{
		return currentTab;
	}

	@Override
	public final void activateTab(Tab tab)
	{
		setCurrentTab(tab);
	}

	@Override
	public final void activateTab(Intent intent)
	{
		onNewIntent(intent);
	}

	@Override
	public final void showTab(Tab tab)
	{
		setCurrentTab(tab);
	}

	@Override
	public final void removeTab(Tab tab)
	{
		closeTab(tab);
	}

	@Override
	public final Tab getTabToClose()
	{
		return focusedTab;
	}

	@Override
	public final String getThumbnailKey(String url)
	{
		return hashUrl(url);
	}

	@Override
	public final void registerPageHandler(String host, SchemeHandler handler)
	{
		registerSchemeHandler(host, handler);
	}

	/**
	 * Keeps the pages clear of a bar of this height at the bottom of the screen.
	 */
	@Override
	public final void setBottomPadding(int padding)
	{
		// Only the bottom padding changes; the other three sides are kept.
		fragmentFrame.setPadding(fragmentFrame.getPaddingLeft(), fragmentFrame.getPaddingTop(), fragmentFrame.getPaddingRight(), padding);
	}

	/** Thumbnails are taken at half the size of the page area. */
	public final int getThumbnailWidth()
	{
		// Half the frame's width, but at least 1. A frame that is missing or not yet measured, or
		// is 1 px wide, still gives 1.
		return Math.max(fragmentFrame != null ? fragmentFrame.getWidth() / 2 : 0, 1);
	}

	public final int getThumbnailHeight()
	{
		return Math.max(fragmentFrame != null ? fragmentFrame.getHeight() / 2 : 0, 1);
	}

	@Override
	public final void selectTab(Tab tab)
	{
		setCurrentTab(tab);
	}

	/** Leaves full screen and tells the activity. */
	public final void exitFullscreen()
	{
		if (isFullscreen)
		{
			isFullscreen = false;
			EventBus.post(new FullscreenToggleEvent(false, 0));
		}
	}

	/** Destroys every tab of the browser, when the activity goes away for good. */
	public static void destroyAll()
	{
		if (lastInstance != null)
		{
			// Only the last created fragment is covered, and the destroyed tabs stay in its list.
			for (Tab tab : (List<Tab>) lastInstance.tabs)
			{
				tab.destroy();
			}
		}
	}

	/** The headset button pauses or resumes the tabs' media. */
	@Override
	public final void onMediaButtonPressed()
	{
		updateLoadingTabs();
	}

	/** The open tabs of the browser fragment made last, in tab order; none before there is one. */
	public static List getOpenTabs()
	{
		// Returns a copy, so callers can't change the fragment's list.
		return lastInstance == null ? new ArrayList() : new ArrayList(lastInstance.tabs);
	}

	/** The activity's navigation handler, set once the activity has started. */
	public unnamed.NavigationHandler navigationHandler;

	public final void setNavigationHandler(unnamed.NavigationHandler handler)
	{
		navigationHandler = handler;
	}
}
