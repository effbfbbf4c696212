/*
 * Registers on EventBus when constructed and cancels a PullSpinner in response to bus events. A
 * stop event always cancels it. A reset event cancels it while the spinner's mode is not
 * Gravity.NONE, and so does a state change of a loading tab. It also cancels when the tracked tab
 * is removed. setCurrentItem records which tab and id are tracked.
 */
package unnamed;

import com.squareup.otto.Subscribe;

import com.opera.android.custom_views.PullSpinner;

public final class PullSpinnerController {
    final PullSpinner spinner;
    private Tab selected;
    private String selectedId;

    public PullSpinnerController(PullSpinner spinner) {
        this.spinner = spinner;
        EventBus.register(this);
    }

    private void onItemRemoved(Tab nativeType) {
        // Compares by identity, so only the exact tracked Tab object counts.
        if (nativeType == this.selected) {
            this.spinner.cancel();
        }
    }

    public final void setCurrentItem(Tab nativeType) {
        // Null clears both the tab and its id, which turns off the id check.
        if (nativeType == null) {
            this.selected = null;
            this.selectedId = null;
        } else {
            this.selected = nativeType;
            this.selectedId = nativeType.getId();
        }
    }

    @Subscribe
    public final void onSpinnerReset(SpinnerResetEvent nativeType) {
        if (PullSpinner.getMode(this.spinner) != Gravity.NONE) {
            this.spinner.cancel();
        }
    }

    @Subscribe
    public final void onItemChanged(ItemChangedEvent nativeType) {
        if (!nativeType.added) {
            this.onItemRemoved(nativeType.tab);
        }
    }

    @Subscribe
    public final void onSpinnerRefresh(StateChangedEvent nativeType) {
        if (PullSpinner.getMode(this.spinner) != Gravity.NONE && nativeType.tab.isLoading()) {
            this.spinner.cancel();
        }
    }

    @Subscribe
    public final void onItemIdChanged(ItemIdChangedEvent nativeType) {
        // Acts only when an id is tracked and the event carries a different one; onItemRemoved
        // then compares the event's tab with the tracked tab.
        if (this.selectedId != null && !this.selectedId.equals(nativeType.id)) {
            this.onItemRemoved(nativeType.tab);
        }
    }

    @Subscribe
    public final void onSpinnerStop(SpinnerStopEvent nativeType) {
        this.spinner.cancel();
    }
}
