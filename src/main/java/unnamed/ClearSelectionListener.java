package unnamed;

import android.content.DialogInterface;

import java.util.List;

final class ClearSelectionListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    ClearSelectionListener(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * The positive button (-1) restarts every stopped download with start(false) and has the
     * browser start again after it is next destroyed; other buttons only dismiss.
     */
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            for (Download download : (List<Download>) AppServices.getDownloadManager().downloads) {
                if (download.isStopped()) {
                    download.start(false);
                }
            }
            BrowserActivity.scheduleRestart(this.activity);
        }
        dialog.dismiss();
    }
}
