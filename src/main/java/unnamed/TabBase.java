package unnamed;

import android.graphics.Paint;

/**
 * The page view of the OBML engine as the native renderer sees it: the calls it makes into Java
 * (load status, history entries, dialogs, text input, viewport changes) and the calls Java makes
 * to it. ScrollableView implements them.
 */
public abstract class TabBase {

    public abstract void A();

    public abstract void B();

    public abstract void C();

    public abstract void b(String value);

    public abstract void d(boolean enabled);

    public abstract boolean x();

    public abstract boolean y();

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onTabSelect();

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void onLowMemory();

    public abstract RenderMode getTabType();

    /** The TabSource the view was made for. */
    public abstract int getTabId();

    public abstract TouchHelper getTabHost();

    public abstract ViewportInfo getViewportInfo();

    public abstract ContextMenu createActionHandler(ActionListener listener);

    public abstract void setViewCallback(ViewCallback callback);

    public abstract void setActive(boolean active);

    public abstract boolean isReady();

    public abstract String getUserAgent();

    public abstract void resetUserAgent();

    public abstract void runCommand(int command);

    public abstract void runScript(String script, String callback);

    public abstract void stopLoading();

    public abstract void reload();

    public abstract void reloadFromServer();

    public abstract History saveHistory();

    public abstract void restoreHistory(History history);

    public abstract void scheduleSave();

    /** The engine's load state: 0 to 2 while loading, 3 when done. */
    public abstract void setLoadStatus(int state);

    public abstract void setProgress(int current, int total);

    /** The engine committed history entry target: url, with its title and referrer. */
    public abstract void openLink(int target, int flags, String url, String referrer, String title, String extra);

    /** The engine starts loading url. */
    public abstract void openUrl(String url, String referrer);

    /** The engine is about to navigate; true keeps it from doing so. */
    public abstract boolean handleNavigation(String url, int type);

    public abstract void addHistoryEntry(int id, String title, String url, byte[] state);

    public abstract void zoomTo(int requestedZoom, int x, int y, boolean animate);

    public abstract void scrollTo(int x, int y, boolean animate);

    public abstract void setZoomLimits(int min, int max);

    public abstract void resetZoomAnimation();

    public abstract void setBottomOffset(int offset);

    public abstract void scrollToHeader();

    public abstract void clampScroll();

    public abstract void invalidateContent();

    public abstract void requestRender();

    public abstract void setFullscreen(boolean fullscreen);

    public abstract void showJsDialog(int type, String url, String message, String title, String defaultText);

    public abstract void showContextMenu(int type, String url, String title, String imageUrl, String extra, int flags,
            int x, int y, int width, int height);

    public abstract void showAuthDialog(String host, String realm, String user);

    public abstract void showTextInput(String text, boolean multiline, boolean readOnly, boolean password, boolean submitOnEnter,
            int x, int y, int width, int height, Paint paint);

    public abstract void showSelectDialog(String[] items, boolean multiple, int[] selected);

    public abstract void showSyncDialog(boolean enabled);

    public abstract void showPageDialog(int x, int y);

    public abstract void showResendDialog();

    public abstract void showNoConnectionMessage();

    public abstract void showLoadFailedMessage();

    public abstract void showLoadFailedDialog();

    public abstract void showServerUnavailableDialog();

    public abstract void showTimeoutDialog();

    public abstract void showServerErrorDialog();

    public abstract void closeDialogs();
}
