/*
 * Routes a selected menu id. One id calls the activity's onLoadStarted, two ids post
 * close-all-tabs or close-other-tabs events, and any other id posts a fallback event.
 */
package unnamed;

final class MenuItemClickHandler implements OnItemSelectedListener {
    final BrowserActivity activity;

    MenuItemClickHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(Object _n) {
        // The item arrives as a boxed Integer; any other type throws ClassCastException.
        int n = ((Integer) _n).intValue();
        if (n == ResourceIds.bo) {
            this.activity.onLoadStarted();
        } else if (n == ResourceIds.cb) {
            EventBus.post(new MenuActionEvent(MenuActionEvent.CLOSE_ALL_TABS));
        } else if (n == ResourceIds.cc) {
            EventBus.post(new MenuActionEvent(MenuActionEvent.CLOSE_OTHER_TABS));
        } else {
            EventBus.post(new MenuFallbackEvent());
        }
    }
}
