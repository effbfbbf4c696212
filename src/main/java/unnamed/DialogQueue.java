/*
 * Shows queued dialogs one at a time. enqueue adds an entry and tries to show it right away. The
 * shown entry stays in current until its dismiss listener clears it and calls showNext again.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class DialogQueue {
    public DialogEntry current;
    public final List pending = new ArrayList();
    private boolean enabled = true;
    private final DialogHost host;

    public DialogQueue(DialogHost host) {
        this.host = host;
    }

    /**
     * Does nothing while a dialog is shown or while the queue is disabled. Only entries for the
     * host's current tab or for no tab are shown. For example, with pending [A for tab 2, B for no
     * tab] and tab 1 current, B is shown and A waits.
     */
    public final void showNext() {
        Tab tab = host.getTab();
        if (enabled && current == null) {
            for (DialogEntry entry : (List<DialogEntry>) pending) {
                if (entry.tab == tab || entry.tab == null) {
                    // Removing inside the for-each loop works only because the method returns
                    // straight after.
                    pending.remove(entry);
                    current = entry;
                    Activity activity = host.getActivity();
                    entry.dialog = entry.provider.createDialog(activity);
                    QueuedDialog dialog = entry.dialog;
                    dialog.setOnDismissListener(new DialogDismissListener(this));
                    dialog.setOnCancelListener(new DialogCancelListener(this, entry));
                    dialog.show();
                    return;
                }
            }
        }
    }

    public final void enqueue(DialogProvider provider, Tab tab) {
        pending.add(new DialogEntry(provider, tab));
        showNext();
    }
}
