/*
 * Handles the synced tab long-press menu: open passes the stored string to UiUtils.openUrl, copy
 * puts it on the clipboard, and other ids do nothing.
 */
package unnamed;

final class TabMenuCallback implements MenuCallback {

    @Override
    public final void onMenuItemSelected(int itemId) {
        if (itemId == ResourceIds.menu_open_tab) {
            UiUtils.openUrl(owner.getActivity(), title, false, true, AnimationType.SYNCED_TAB, WindowMode.DEFAULT);
        } else if (itemId == ResourceIds.menu_copy_link) {
            UiUtils.copyToClipboard(title);
        }
    }

    final SyncedTabsFragment owner;
    final String title;

    TabMenuCallback(SyncedTabsFragment stf, String s) {
        owner = stf;
        title = s;
    }
}
