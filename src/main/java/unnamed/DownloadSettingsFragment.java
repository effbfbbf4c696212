/*
 * Shows the download settings screen: a status button and a row holding the current download
 * location, which opens a folder browser when clicked. The location is read from the
 * "downloads_location" setting in onCreate, and again whenever SettingsChangeSubscriber receives a
 * change for that key. The subscriber stays registered with the event bus from onCreate to
 * onDestroy.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.DialogContainer;
import com.opera.android.settings.StatusButton;

public final class DownloadSettingsFragment extends BaseSettingsFragment implements View.OnClickListener, BackPressHandler {
    private SettingsChangeSubscriber busSubscriber;
    private View contentView;
    private View locationRow;
    StatusButton statusButton;
    /**
     * Holds "/" until the setting is first read.
     */
    private String locationPath = "/";
    private final ListItemBuilder viewBinder = ListItemBuilder.forLayout(Res.titled_frame).withClickListener(Res.download_settings_title, this, true);

    public static DownloadSettingsFragment newInstance() {
        return new DownloadSettingsFragment();
    }

    /**
     * Can run before the view exists; the row text is updated only once it does, and onCreateView
     * then copies the stored path into the row.
     */
    final void refreshLocation() {
        this.locationPath = App.settings().getString("downloads_location");
        if (this.locationRow != null) {
            ((TextView) this.locationRow.findViewById(Ids.row_value)).setText(this.locationPath);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.viewBinder.inflate(inflater, container);
        ViewGroup contentContainer = (ViewGroup) view.findViewById(Ids.content);
        new ItemRegistry();
        this.contentView = inflater.inflate(Res.download_settings, contentContainer, false);
        contentContainer.addView(this.contentView);
        this.statusButton = (StatusButton) this.contentView.findViewById(Ids.disposition_button);
        bindStatusButton(this.statusButton);
        this.locationRow = this.contentView.findViewById(Ids.location_row);
        this.locationRow.setOnClickListener(this);
        ((TextView) this.locationRow.findViewById(Ids.row_title)).setText(Res.download_location_title);
        ((TextView) this.locationRow.findViewById(Ids.row_value)).setText(this.locationPath);
        // On tablets the root view is a DialogContainer; this fragment becomes its listener and
        // the container's background is removed.
        if (Dimens.isTablet()) {
            DialogContainer container2 = (DialogContainer) view;
            container2.listener = this;
            ViewUtils.setBackground((View) container2, (Drawable) null);
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        this.busSubscriber = new SettingsChangeSubscriber(this, (byte) 0);
        EventBus.register(this.busSubscriber);
        refreshLocation();
    }

    @Override
    public final boolean onBackPressed() {
        FragmentManager fm = getFragmentManager();
        // Pops while more than one entry is on the back stack. Returns false in every case.
        while (fm.getBackStackEntryCount() > 1) {
            fm.popBackStackImmediate();
        }
        return false;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == Ids.back_button) {
            getFragmentManager().popBackStack();
        } else if (id == Ids.location_row) {
            // Opens the browser at the current path and sets its filter field to a listener that
            // writes the chosen folder back to the setting.
            DownloadFolderBrowser.open(this.locationPath).filter = new LocationPickerListener(this);
        }
    }

    @Override
    public final void onDestroy() {
        EventBus.unregister(this.busSubscriber);
        super.onDestroy();
    }
}
