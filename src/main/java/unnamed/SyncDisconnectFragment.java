/*
 * Account screen that shows the current sync display name and a disconnect button. The button does
 * not disconnect directly; it posts a dialog request on the bus, and the confirmation dialog later
 * pops back to the stored entry name. That name comes from the arguments, or from saved state
 * after recreation, and is saved again each time.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SyncDisconnectFragment extends BaseFragment {
    private String fragmentName;

    public SyncDisconnectFragment() {
        super(StringIds.syncAccountTitle);
    }

    public static SyncDisconnectFragment newInstance(String name) {
        SyncDisconnectFragment fragment = new SyncDisconnectFragment();
        Bundle args = new Bundle();
        args.putString("fragment_name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(StringIds.syncAccountContent, contentContainer);
        contentView.findViewById(ViewIds.syncDisconnectButton).setOnClickListener(this);
        ((TextView) contentView.findViewById(ViewIds.syncAccountName)).setText(AppServices.getSyncManager().getSyncId());
        fragmentName = (savedInstanceState == null ? getArguments() : savedInstanceState).getString("fragment_name");

        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_name", fragmentName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.syncDisconnectButton) {
            // The dialog receives the entry name so it can pop back to the same place after
            // disconnecting.
            EventBus.post(new DialogWrapper(SyncDisconnectDialog.newInstance(fragmentName)));
        } else {
            super.onClick(v);
        }
    }
}
