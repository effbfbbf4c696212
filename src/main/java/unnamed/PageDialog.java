package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The page engine's page menu, opened at a point of the page: shows the page's title and address
 * and offers to copy the address.
 */
final class PageDialog implements DialogProvider, DialogInterface.OnClickListener {
    final ScrollableView view;
    final int x;
    final int y;
    private QueuedDialog dialog;

    PageDialog(ScrollableView view, int x, int y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public final QueuedDialog createDialog(Context context) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(view.ax());
        builder.setMessage(view.aw());
        builder.setPositiveButton(StringIds.linkCopyAddress, this);
        builder.setNegativeButton(StringIds.closeButton, this);
        dialog = builder;
        return builder;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && view.aw() != null) {
            UiUtils.copyToClipboard(view.aw());
        }
        d.dismiss();
    }

    @Override
    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
