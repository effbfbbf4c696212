/*
 * Shows an HTML raw resource in a TextView with tappable links, plus a back button and an optional
 * accept button. The back button pops the fragment back stack, and the accept button calls the
 * hosting activity's AcceptButtonListener.onAccept. newInstance writes the text resource id and
 * the accept-button flag into the arguments bundle. onCreate reads them into fields from saved
 * state or the arguments, and onSaveInstanceState writes them back so they survive recreation.
 * onCreateView relies on onCreate having filled those fields.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;

public final class HtmlTextFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, onCreate and onSaveInstanceState; all three must use the
     * same names for the values to round-trip.
     */
    private static String ARG_TEXT_ID = "textId";
    private static String ARG_SHOW_ACCEPT_BUTTON = "showAcceptButton";

    private int textId;
    private boolean showAcceptButton;

    /**
     * Always requests the accept button; textId is a raw resource id, for example
     * UiUtils.legalTextRaw when EulaEventSubscriber creates it.
     */
    public static HtmlTextFragment newInstance(int textId) {
        Bundle args = new Bundle();

        args.putInt(ARG_TEXT_ID, textId);
        args.putBoolean(ARG_SHOW_ACCEPT_BUTTON, true);

        HtmlTextFragment fragment = new HtmlTextFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value returned by getArguments() is discarded here.
        if (savedInstanceState == null) {
            getArguments();
        }

        View view = inflater.inflate(StringIds.htmlTextFragmentLayout, container, false);

        view.findViewById(ViewIds.backButton).setOnClickListener(this);

        // When showAcceptButton is false the accept button is set to GONE, so it takes no space in
        // the layout.
        if (showAcceptButton) {
            view.findViewById(ViewIds.acceptButton).setOnClickListener(this);
        } else {
            view.findViewById(ViewIds.acceptButton).setVisibility(View.GONE);
        }

        TextView textView = (TextView) view.findViewById(ViewIds.htmlText);
        try {
            // The whole resource is read into a buffer sized by available() and parsed with
            // Html.fromHtml, with no image getter or tag handler.
            InputStream is = getResources().openRawResource(textId);
            byte[] buffer;
            try {
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
            } finally {
                // Closing in finally releases the stream even when read throws.
                is.close();
            }
            // new String(buffer) decodes the bytes with the platform default charset.
            textView.setText(Html.fromHtml(
                    new String(buffer),
                    null /* ImageGetter */,
                    null /* TagHandler */));
            // LinkMovementMethod makes the links in the parsed HTML respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {
            // ignore
        }

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state, when present, takes precedence over getArguments(); both carry the keys newInstance
        // writes.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        // Needs a non-null bundle here, so the fragment must come from newInstance or be restored
        // from saved state.
        textId = savedInstanceState.getInt(ARG_TEXT_ID);
        // A missing key reads as false, which hides the accept button.
        showAcceptButton = savedInstanceState.getBoolean(ARG_SHOW_ACCEPT_BUTTON);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putInt(ARG_TEXT_ID, textId);
        savedInstanceState.putBoolean(ARG_SHOW_ACCEPT_BUTTON, showAcceptButton);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.backButton) {
            // Pops back to the fragment that EulaEventSubscriber replaced when it put this one on
            // the back stack.
            getFragmentManager().popBackStack();
        } else if (id == ViewIds.acceptButton) {
            // The object from getActivity() must implement AcceptButtonListener, or this cast throws
            // ClassCastException.
            AcceptButtonListener listener = (AcceptButtonListener) getActivity();
            listener.onAccept();
        }
    }
}
