/*
 * Sync intro panel with sign-in and sign-up buttons and a terms text whose link posts the EULA
 * action. The fragment name comes from the arguments, or from saved state after a restore, and is
 * passed on to SignInFragment, with mode 1 for sign in and 2 for sign up. While started, the
 * fragment keeps EulaOpenListener registered on the bus, so link clicks are handled only between
 * onStart and onStop.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SyncLinkFragment extends PanelFragment {

    public SyncLinkFragment() {
        super(ResourceIds.sync_intro_layout, ResourceIds.sync_intro_title);
    }

    public static SyncLinkFragment newInstance(String fragmentName) {
        SyncLinkFragment fragment = new SyncLinkFragment();

        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragmentName);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void updateOrientation(Configuration configuration) {
        // Buttons sit side by side only in landscape on screens narrower than 550dp: landscape at
        // 480dp is horizontal, while landscape at 600dp or any portrait is vertical.
        boolean useVerticalLayout = (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) || (Dimens.screenWidthDp() >= 550);

        layout.setOrientation(useVerticalLayout ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(ResourceIds.sync_intro_content, content);
        view.findViewById(IdRes.sync_sign_in_button).setOnClickListener(this);
        view.findViewById(IdRes.sync_sign_up_button).setOnClickListener(this);

        layout = ((LinearLayout) view.findViewById(IdRes.sync_buttons));
        statusText = ((TextView) view.findViewById(IdRes.sync_terms));

        Resources resources = getResources();
        ColoredClickableSpan clickableSpan = new SyncLinkClickListener(resources.getColor(UiUtils.sync_link_color), resources.getColor(UiUtils.sync_link_pressed_color), ErrorType.EULA);
        // The span uses the link color and its pressed color and carries the EULA action;
        // linkifyText applies it using a marker string and the terms text and link resources.
        ViewUtils.linkifyText(((TextView) statusText), clickableSpan, "_SYNC_LINK_", ResourceIds.sync_terms_text, ResourceIds.sync_terms_link);

        updateOrientation(view.getResources().getConfiguration());

        // Saved state wins over the arguments, so the name survives recreation;
        // onSaveInstanceState writes it under the same key.
        Bundle receivedArgs = savedInstanceState == null ? getArguments() : savedInstanceState;
        fragmentName = receivedArgs.getString("fragment_name");

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("fragment_name", fragmentName);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.sync_sign_in_button) {
            EventBus.post(OpenEvent.create(SignInFragment.newInstance(fragmentName, 1), 4099));
        } else if (id == IdRes.sync_sign_up_button) {
            EventBus.post(OpenEvent.create(SignInFragment.newInstance(fragmentName, 2), 4099));
        } else {
            // Other views fall through to the panel's own click handling.
            super.onClick(v);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-runs the orientation rule with the new configuration.
        updateOrientation(newConfig);
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.register(linkListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.unregister(linkListener);
    }

    private TextView statusText;
    private LinearLayout layout;
    private final EulaOpenListener linkListener = new EulaOpenListener(this, (byte) 0);
    private String fragmentName;
}
