package unnamed;

/**
 * The menu a tab shows for a long-pressed link or image; the picked action goes to the tab.
 */
final class LinkMenu extends ContextMenuController {

    LinkMenu(BrowserTab tab) {
        super(tab);
    }

    final void show(BrowserActivity activity, LinkTarget target) {
        clearItems();
        if (!android.text.TextUtils.isEmpty(target.getLinkUrl())) {
            addItem(StringIds.linkOpen, ActionIds.OPEN);
            addItem(StringIds.linkOpenInNewTab, ActionIds.NEW_TAB);
            addItem(StringIds.linkCopyAddress, ActionIds.COPY_URL);
            addItem(StringIds.linkSave, ActionIds.DOWNLOAD_LINK);
        }
        if (!android.text.TextUtils.isEmpty(target.getSourceUrl()) && !target.getSourceUrl().equals(target.getLinkUrl())) {
            addItem(StringIds.linkSaveImage, ActionIds.DOWNLOAD_IMAGE);
        }
        showMenu(activity, target);
    }
}
