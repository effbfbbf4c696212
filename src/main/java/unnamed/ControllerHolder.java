package unnamed;

/**
 * Holds the controller (engine navigator) of a BrowserTab. The controller is made on first use;
 * until then a restored tab keeps its saved history here, which is handed to the controller when
 * it is made.
 */
public final class ControllerHolder {
    public final BrowserTab owner;
    /** The TabSource of the tab, asked for before a controller exists. */
    final int index;
    History history;
    public TabController activeController;
    /** The state of a tab whose controller was dropped to free memory. */
    public TabState savedState;
    private RestoreCallback restoreCallback;

    ControllerHolder(BrowserTab owner, int index, RestoreCallback callback) {
        this.owner = owner;
        this.index = index;
        this.restoreCallback = callback;
        this.history = callback.history;
    }

    ControllerHolder(BrowserTab owner, TabController controller) {
        this.owner = owner;
        this.index = controller.getCurrentIndex();
        this.restoreCallback = null;
        setActiveController(controller);
    }

    /**
     * A tab whose controller was dropped gets its saved history back, to be handed to the next
     * controller.
     */
    final void restoreSavedState() {
        if (savedState != null && activeController == null) {
            restoreCallback = new RestoreCallback(owner, savedState.entries.size(), savedState);
            history = restoreCallback.history;
            savedState = null;
        }
    }

    /** The render mode of the tab group, which new controllers use. */
    final RenderMode defaultMode() {
        return owner.browserFragment.tabGroup;
    }

    /**
     * Connects the controller to the tab. A saved history goes to it with the page states for its
     * engine, and the tab's per-entry maps are then keyed by the controller's entry ids.
     */
    final void setActiveController(TabController controller) {
        activeController = controller;
        controller.setController(new ControllerListener(owner));
        if (owner.pullSpinner != null) {
            controller.setPullSpinner(owner.pullSpinner);
        }
        if (history != null) {
            History saved = history;
            history = null;
            controller.setMenu(owner.wrapHistory(controller.getCurrentScheme(), saved));
            restoreCallback.onRestored(controller.getHistory());
        }
    }

    /**
     * Asks the controller for a thumbnail of the visible page. It becomes the tab's snapshot and is
     * also handed to selection, if one is given.
     */
    final void setTabSelection(TabSelection selection) {
        if (activeController != null) {
            int width = owner.browserFragment.getThumbnailWidth();
            int height = owner.browserFragment.getThumbnailHeight();
            activeController.getThumbnail(new SnapshotReceiver(owner, selection), width, height);
        }
    }
}
