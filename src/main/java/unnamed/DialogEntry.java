/*
 * Pairs a dialog provider with its tab (null meaning any tab) and, once shown, the dialog; show
 * calls the provider's dismiss.
 */
package unnamed;

public final class DialogEntry {
    public final DialogProvider provider;
    public final Tab tab;
    public QueuedDialog dialog;

    public DialogEntry(DialogProvider provider, Tab tab) {
        this.provider = provider;
        this.tab = tab;
    }

    public final void show() {
        provider.dismiss();
    }
}
