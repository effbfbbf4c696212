/*
 * Concrete settings screen built on the base class's hooks. setupContent wires the fixed buttons,
 * the header and a network test button. onContentReady binds each status button and check box by
 * view id.
 */
package unnamed;

import com.opera.android.mini.R;

public final class MiniSettingsFragment extends AbstractSettingsFragment {
    @Override
    protected final String getThirdPartyUrl() {
        return "http://www.vendor.example/thirdparty/client/android/8";
    }

    @Override
    protected final void setupContent() {
        setupClearDataButton();
        setupFaqButton();
        setupReportProblemButton();
        setupVersionButton();
        setupThirdPartyButton();
        setupInstallationIdButton();
        setupHeader();
        // NetworkTestClickListener posts a test request and then pops this screen off the back
        // stack.
        setButtonClickListener(R.id.settings_network_test, new NetworkTestClickListener(this));
    }

    @Override
    protected final void onContentReady() {
        setupStatusButton(R.id.settings_cookies);
        setupStatusButton(R.id.settings_tab_disposition);
        setupCheckBox(R.id.settings_text_wrap);
        setupStatusButton(R.id.settings_app_layout);
        setupCheckBox(R.id.settings_ga_usage_statistics);
        setupStatusButton(R.id.settings_obml_text_size);
        setupStatusButton(R.id.settings_fullscreen);
        setupCheckBox(R.id.settings_obml_single_column_view);
        setupStatusButton(R.id.settings_feeds);
        setupStatusButton(R.id.settings_obml_protocol);
        setupStatusButton(R.id.settings_start_page_content);
    }
}
