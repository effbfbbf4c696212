package unnamed;

import android.text.TextUtils;

/**
 * The context menu of the OBML engine for a long-pressed element: open, load in this tab, centre
 * on it and send the link.
 */
final class ObmlActionHandler extends ContextMenuController implements ContextMenu {

    ObmlActionHandler(ActionListener listener) {
        super(listener);
    }

    @Override
    public final void show(BrowserActivity activity, ContextMenuRequest request) {
        clearItems();
        if (!TextUtils.isEmpty(request.getLinkUrl())) {
            addItem(StringIds.linkOpen, ContextMenuAction.OPEN_LINK);
            addItem(StringIds.linkLoad, ContextMenuAction.LOAD_LINK);
            addItem(StringIds.linkSend, ContextMenuAction.SEND_LINK);
        }
        addItem(StringIds.linkCenter, ContextMenuAction.CENTER_ON_LINK);
        showMenu(activity, request);
    }
}
