/*
 * Otto subscriber for one FindInPage: a search result updates its match index, count and counter,
 * and a finished navigation closes the search.
 */
package unnamed;

import com.squareup.otto.Subscribe;

import com.opera.android.FindInPage;

public final class FindInPageEvents {
    final FindInPage page;

    private FindInPageEvents(FindInPage page) {
        this.page = page;
    }

    public FindInPageEvents(FindInPage page, byte marker) {
        this(page);
    }

    @Subscribe
    public final void onSearchUpdate(FindResultEvent event) {
		FindInPage.setMatchIndex(this.page, event.matchIndex);
		FindInPage.setMatchCount(this.page, event.matchCount);
		FindInPage.refreshCounter(this.page);
		// The keyboard is hidden only once no search is pending and the match index is above 1:
		// index 2 hides it, index 1 keeps it.
		if (!FindInPage.isSearchPending(this.page))
		{
			if (FindInPage.getMatchIndex(this.page) > 1)
				FindInPage.hideKeyboardOf(this.page);
		}
	}

	@Subscribe
    public final void onNavigationFinished(NavigationEvent instance) {
		if (instance.state.isFinished())
			page.closeSearch();
	}
}
