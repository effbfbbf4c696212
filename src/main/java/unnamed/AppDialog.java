package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that tells its observers of its events.
 */
public class AppDialog {
    private final List<DialogObserver> observers = new ArrayList<DialogObserver>();

    public final void addObserver(DialogObserver observer) {
        this.observers.add(observer);
    }

    public final void removeObserver(DialogObserver observer) {
        this.observers.remove(observer);
    }

    /**
     * Tells every observer; an observer may remove itself while being told.
     */
    protected final void notifyObservers() {
        for (DialogObserver observer : new ArrayList<DialogObserver>(this.observers)) {
            observer.onDialogEvent(this);
        }
    }
}
