package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

/**
 * A queued dialog whose content is a BaseFragment, shown over the activity's content. show adds
 * the fragment createFragment makes; showFragment and removeFragment swap it for another. The
 * owner tells dismissListener when the dialog is done.
 */
public abstract class FragmentDialog extends QueuedDialog {
    protected final BaseActivity activity;
    protected DialogInterface.OnDismissListener dismissListener;
    private BaseFragment fragment;

    protected FragmentDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    protected abstract BaseFragment createFragment();

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void show() {
        showFragment(createFragment());
    }

    public final void showFragment(BaseFragment newFragment) {
        this.fragment = newFragment;
        this.activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, newFragment)
                .commitAllowingStateLoss();
    }

    public final void removeFragment() {
        if (this.fragment != null) {
            FragmentManager manager = this.activity.getSupportFragmentManager();
            manager.beginTransaction().remove(this.fragment).commitAllowingStateLoss();
            this.fragment = null;
        }
    }

    /**
     * Takes the fragment away as well.
     */
    @Override
    public void dismiss() {
        removeFragment();
        super.dismiss();
    }
}
