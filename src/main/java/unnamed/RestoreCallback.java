package unnamed;

/**
 * The saved history of a restored tab, with entry ids -n..-1, and the step that moves the tab's
 * per-entry state onto the ids the controller gives the entries once it has taken the history.
 */
final class RestoreCallback {
    final BrowserTab tab;
    final MutableHistory history = new MutableHistory();

    RestoreCallback(BrowserTab tab, int historySize, TabState state) {
        this.tab = tab;
        for (int i = 0; i < historySize; i++) {
            SavedEntry entry = (SavedEntry) state.entries.get(i);
            entry.id = -historySize + i;
            history.entries.add(entry);
        }
        history.currentIndex = state.currentIndex;
    }

    final void onRestored(History restored) {
        if (restored.size() > 0 && history.size() > 0) {
            tab.remapState(history, restored);
        }
    }
}
