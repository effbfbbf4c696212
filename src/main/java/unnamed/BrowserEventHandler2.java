/*
 * Receives bus events through its @Subscribe methods and turns each one into calls on the
 * BrowserFragment it was built with, mostly on that fragment's current tab. Load and search
 * requests arrive as a LoadRequest, whose canLoadIn decides between a new tab and the current one.
 * Dialog cancellation works directly on the fragment's DialogQueue, and page setting changes
 * refresh every tab. Action codes are mapped through BrowserSwitchMaps before the switch, so the
 * case numbers follow that table, not the constants.
 */
package unnamed;

import com.squareup.otto.Subscribe;

import com.opera.android.browser.BrowserFragment;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class BrowserEventHandler2 {
    final BrowserFragment fragment;

    private BrowserEventHandler2(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    public BrowserEventHandler2(BrowserFragment fragment, byte b) {
        this(fragment);
    }

    /**
     * Drops every pending dialog from the event's provider, calling each dropped entry's show,
     * which calls the provider's dismiss. It then cancels the shown dialog if that dialog came
     * from the same provider. Providers are matched with equals.
     */
    @Subscribe
    public final void removeDialogs(DialogCancelEvent event) {
        BrowserFragment fragment = this.fragment;
        DialogProvider source = event.provider;
        DialogQueue queue = fragment.eventListener;
        Iterator iterator = queue.pending.iterator();
        while (iterator.hasNext()) {
            DialogEntry entry = (DialogEntry) iterator.next();
            if (entry.provider.equals(source)) {
                // Removing through the iterator keeps the loop clear of
                // ConcurrentModificationException on the pending list.
                iterator.remove();
                entry.show();
            }
        }
        // current is null when no dialog is shown. The shown dialog is cancelled, not removed
        // here; the cancel and dismiss listeners that DialogQueue attached to it take over from
        // there.
        if (queue.current != null && source.equals(queue.current.provider)) {
            queue.current.dialog.cancel();
        }
    }

    @Subscribe
    public final void loadUrl(LoadUrlEvent event) {
        // Loads into the event's own target, with no referrer.
        event.target.loadUrl(event.url, null, AnimationType.DEFAULT);
    }

    @Subscribe
    public final void reload(RestoreEvent event) {
        BrowserFragment.markRestored(this.fragment);
    }

    /**
     * The case numbers come from BrowserSwitchMaps.browserAction: 1 is SCROLL_BY and moves through
     * history by value, 2 is RESUME_REFRESH, 3 is SAVE_STATE, and 4 is FOCUS_TAB, which focuses
     * the current tab. An unmapped action maps to 0 and does nothing. The action must be at least
     * 1, because it indexes the table minus one.
     */
    @Subscribe
    public final void handleBrowserAction(BrowserActionEvent searchState) {
        switch (BrowserSwitchMaps.browserAction[searchState.action - 1]) {
            case 1:
                BrowserFragment.currentTabOf(this.fragment).goToEntry(searchState.value);
                break;
            case 2:
                this.fragment.resumeRefresh();
                break;
            case 3:
                this.fragment.saveState();
                break;
            case 4:
                this.fragment.setFocusedTab(BrowserFragment.currentTabOf(this.fragment));
                break;
        }
    }

    /**
     * A canLoadIn result of true makes a new tab; false loads into the current tab. TYPED input
     * that does not look like a URL is first turned into a search URL by the current engine.
     */
    @Subscribe
    public final void handleLoad(LoadRequest load) {
        boolean canLoad = load.canLoadIn(BrowserFragment.currentTabOf(this.fragment));
        Tab tab = BrowserFragment.currentTabOf(this.fragment);
        String url = load.url;
        if (load.mode == AnimationType.TYPED && !UrlUtils.looksLikeUrl(load.url)) {
            SearchEngine engine = SearchEngineRegistry.getInstance().currentEngine;
            // This is the source of the tab the load will land in. The last argument to
            // fetchSuggestion is false only when that source is PRIVATE. For example, text typed
            // in a private tab with kind CURRENT_TAB gives canLoad false, so i is the tab's own
            // source (PRIVATE) and the flag is false.
            int i = load.canLoadIn(tab) ? load.resolveMode(tab) : tab.getSource();
            url = engine.fetchSuggestion(engine.getName(), load.url, i != TabSource.PRIVATE);
        }
        if (canLoad) {
            int mode = load.resolveMode(BrowserFragment.currentTabOf(this.fragment));
            this.fragment.createTab(mode, load.tab, load.replace, url, load.mode, load.referrer);
        } else {
            BrowserFragment.currentTabOf(this.fragment).loadUrl(url, load.referrer, load.mode);
        }
    }

    /** The find bar's request: the current tab's page finds the text, steps through or ends. */
    @Subscribe
    public final void onFind(SearchState request) {
        // Only FIND passes the query. NEXT, PREVIOUS and CLOSE take no argument, and any other
        // action is ignored. The navigator must be a TabBase, or the cast throws
        // ClassCastException.
        TabBase page = (TabBase) BrowserFragment.currentTabOf(this.fragment).getNavigator();
        switch (request.action) {
            case SearchAction.FIND:
                page.b(request.query);
                break;
            case SearchAction.NEXT:
                page.A();
                break;
            case SearchAction.PREVIOUS:
                page.B();
                break;
            case SearchAction.CLOSE:
                page.C();
                break;
            default:
                break;
        }
    }

    /**
     * Moves through the current tab's history by count entries, going backwards for any direction
     * other than FORWARD. For example, a count of 2 with another direction calls goToEntry(-2).
     */
    @Subscribe
    public final void scroll(ScrollOffset offset) {
        int count = offset.count;
        BrowserFragment.currentTabOf(this.fragment).goToEntry(offset.direction != ActionType.FORWARD ? -count : count);
    }

    @Subscribe
    public final void updateOption(TabOptionEvent event) {
        BrowserFragment.tabSessionManagerOf(this.fragment).updateOption(event.option);
    }

    /** The settings that change how pages show: text size, wrap, single column, images and compression. */
    private static final List PAGE_SETTINGS = Arrays.asList(
            "obml_text_size", "text_wrap", "obml_single_column_view", "image_mode", "compression");

    /**
     * Ignores any name not in PAGE_SETTINGS. Otherwise every tab refreshes its settings, and a
     * compression change also reinitialises the fragment after the tabs have refreshed.
     */
    @Subscribe
    public final void onSettingChanged(NamedKey event) {
        if (!PAGE_SETTINGS.contains(event.name)) {
            return;
        }
        Iterator iterator = BrowserFragment.tabsOf(this.fragment).iterator();
        while (iterator.hasNext()) {
            ((Tab) iterator.next()).refreshSettings();
        }
        if (event.name.equals("compression")) {
            BrowserFragment.initFragment(this.fragment);
        }
    }

    /** The hidden settings were unlocked: the debug URL commands work from now on. */
    @Subscribe
    public final void onHiddenSettingsUnlocked(HiddenSettingsUnlockedEvent event) {
        fragment.debugCommandsEnabled = true;
    }

    /** A tab asked to become current (a new tab, an intent naming a tab). */
    @Subscribe
    public final void onTabSwitchRequest(TabSwitchRequest request) {
        fragment.setCurrentTab(request.to);
    }

    /** A page closed its own tab; the last tab stays open. */
    @Subscribe
    public final void onTabClose(TabRef ref) {
        // Skips the close when this is the only tab or when the tab no longer belongs to the
        // fragment, so a repeated close event for the same tab closes nothing.
        if (fragment.getTabCount() > 1 && fragment.getTabs().contains(ref.tab)) {
            fragment.closeTab(ref.tab);
        }
    }

    @Subscribe
    public final void onCopyLink(CopyLinkEvent event) {
        UiUtils.copyToClipboard(event.url);
    }

    /** A link was opened in a tab behind the current one. */
    @Subscribe
    public final void onOpenedInBackground(ConnectionStatusEvent event) {
        android.widget.Toast.makeText(fragment.getActivity(), StringIds.linkOpenedInBackground, android.widget.Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public final void onReload(ReloadEvent event) {
        Tab tab = BrowserFragment.currentTabOf(fragment);
        // With no current tab there is nothing to reload.
        if (tab != null) {
            tab.reload();
        }
    }
}
