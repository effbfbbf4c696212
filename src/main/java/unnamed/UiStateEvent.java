package unnamed;

/**
 * Asks the activity for a panel or the popup menu (StateKind); on tablets, for the search
 * suggestions or the tab UI.
 */
public final class UiStateEvent {
    public final int kind;

    public UiStateEvent(int kind) {
        this.kind = kind;
    }
}
