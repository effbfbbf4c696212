/*
 * Bus subscriber owned by the category section, active while registered between onAttachTo and
 * onReset. It dismisses the dropdown's popup by reading its mPopup field and calling isShowing and
 * dismiss reflectively, switches the refresh spinner's target state on loading events, animates
 * the loading strip out on hide requests, and rechecks spinner visibility on refresh events.
 */
package unnamed;

import com.squareup.otto.Subscribe;

import com.opera.android.custom_views.DismissablePopupSpinner;

final class SectionEventHandler {
    final CategorySpinnerSection owner;

    private SectionEventHandler(CategorySpinnerSection owner) {
        this.owner = owner;
    }

    SectionEventHandler(CategorySpinnerSection owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onDismissPopup(LostPasswordOpenedEvent direction) {
        DismissablePopupSpinner spinner = (DismissablePopupSpinner) owner.container.findViewById(IdRes.categorySpinner);
        Object popup = UiUtils.getField(spinner, "mPopup");
        if (popup != null) {
            Boolean shown = (Boolean) UiUtils.invokeMethod(popup, "isShowing", new Object[0]);
            // A null result is treated as not showing, so nothing is dismissed.
            if (shown != null && shown.booleanValue()) {
                UiUtils.invokeMethod(popup, "dismiss", new Object[0]);
            }
        }
    }

    @Subscribe
    public final void onLoadingState(LoadingEvent event) {
        owner.categorySpinner.setTargetState(event.enabled ? 2 : 3);
    }

    @Subscribe
    public final void onHideRequested(HideRequestEvent category) {
        UiUtils.animateOut(owner.loadingView, new HideLoadingListener(owner));
    }

    @Subscribe
    public final void onRefresh(RefreshEvent2 event) {
        owner.updateSpinnerVisibility();
    }
}
