/*
 * Folder preview item that always reports itself expanded, runs a due-sync check on each update
 * request, and shows a sync status view unless sync is running normally.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.android.op.Folder;

public final class FolderDialogItem extends FolderPreviewItem {
    public FolderDialogItem(Folder paramFolder, ViewType paramItemViewType, int paramInt) {
        super(paramFolder, paramItemViewType, paramInt, false);
    }

    @Override
    public final void requestUpdate() {
        super.requestUpdate();

        // Asks the sync manager to sync if due, then sends a focus event so that bound views
        // rebind.
        SyncManager.syncIfDue(AppServices.getSyncManager(), true);
        notifyFocusChanged();
    }

    @Override
    public final void bindView(Context paramContext, View paramView) {
        super.bindView(paramContext, paramView);

        View localView = paramView.findViewById(ViewIds.sync_status);
        AppServices.getSyncManager();
        // The status view is hidden only when sync is not paused and is either enabled or in
        // error; it is visible in every other case.
        localView.setVisibility((!SyncManager.isSyncPaused()) && ((SyncManager.isSyncEnabled()) || (SyncManager.hasSyncError())) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final boolean isExpanded() {
        return true;
    }
}
