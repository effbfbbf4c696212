/*
 * Shows the EULA screen and reports the continue click to the hosting activity. onCreateView
 * inflates the layout and fills the top text with the EULA string formatted with the app name. For
 * the bottom text it passes an OpenMenuButton built from the regular and highlighted link colors,
 * the _EULA_LINK_ marker and two string ids to ViewUtils.linkifyText. A click on the continue
 * button goes to the activity's EulaListener.onEulaAccepted.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EulaFragment extends Fragment implements View.OnClickListener {
    /**
     * Resources.getString fills the app name in as the format argument of StringIds.eulaText;
     * being static and protected, subclasses can reuse it.
     */
    protected static String buildEulaText(Resources res) {
        return res.getString(StringIds.eulaText,
            res.getString(StringIds.appName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(StringIds.eulaFragmentLayout, container, false);

        // This fragment is the listener, and onClick ignores every view except continueButton.
        view.findViewById(ViewIds.continueButton).setOnClickListener(this);

        TextView topText = (TextView) view.findViewById(ViewIds.eulaTopText);
        topText.setText(buildEulaText(getResources()));

        Resources res = view.getResources();
        int regularText = res.getColor(UiUtils.linkRegularColor);
        int highlightedText = res.getColor(UiUtils.linkHighlightColor);

        OpenMenuButton css = new OpenMenuButton(regularText, highlightedText);
        TextView botText = (TextView) view.findViewById(ViewIds.eulaBottomText);
        ViewUtils.linkifyText(botText, css,
                "_EULA_LINK_", StringIds.eulaLinkTemplate, StringIds.eulaLinkLabel);

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.continueButton) {
            // The object from getActivity() must implement EulaListener, or this cast throws
            // ClassCastException.
            EulaListener listener = (EulaListener) getActivity();

            listener.onEulaAccepted();
        }
    }
}
