/*
 * Hosts the rename fragment for one download session and ends the session when done. The
 * fragment's completion goes to PostCheckCallback, which either swaps in a large-download prompt
 * or calls dismissAndFinish.
 */
package unnamed;

import android.content.Context;

final class DownloadDialog extends FragmentDialog {
    final DownloadSession session;

    public DownloadDialog(DownloadSession session, Context context) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        super((BaseActivity) context);
        this.session = session;
    }

    @Override
    protected final BaseFragment createFragment() {
        BaseFragment fragment = RenameDialogFragment.newInstance(this.session.download);
        fragment.callback = new PostCheckCallback(this);
        return fragment;
    }

    final boolean isCompressionEnabled() {
        return this.session.manager.getBoolean("compression");
    }

    /**
     * Takes the fragment away and notifies the dismiss listener, then finishes the session.
     */
    final void dismissAndFinish() {
        this.removeFragment();
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(this);
        }

        this.session.finish();
    }

    @Override
    public final void show() {
        super.show();
        // While the user decides, a running download is paused, unless the compression setting is
        // on.
        if (this.session.download.isRunning() && !this.isCompressionEnabled()) {
            this.session.download.pause();
        }
    }
}
