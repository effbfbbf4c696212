/*
 * Setting dialog built from a title and a key. create, or a subclass factory, stores them as
 * arguments, and onCreate reads them back from saved state when present. onCreateView builds one
 * row per option label, with a divider between rows. RadioOptionClickListener updates
 * selectedIndex and dismisses the dialog. Any action set through setDismissAction runs after each
 * dismiss.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Dialog listing one setting's options as radio rows. The choice lives in selectedIndex and is
 * written back in onPause().
 */
public class RadioSettingFragment extends BaseDialogFragment implements DismissListener2 {
    protected String settingKey;
    protected String settingTitle;
    /**
     * Cleanup handed over by DialogPositionTask; may be null.
     */
    private Runnable dismissAction;
    /**
     * Holds the stored option value, which differs from the row position when a summary mapping
     * exists.
     */
    int selectedIndex;
    /**
     * Subclasses replace these two fields in their constructor.
     */
    protected int titleRes = IntegerIds.radioSettingDialog;
    protected int layoutRes = ResourceIds.radioSettingGroup;
    protected ViewGroup optionContainer;
    private View rootView;

    public static RadioSettingFragment create(String title, String key) {
        RadioSettingFragment fragment = new RadioSettingFragment();
        fragment.initArgs(title, key);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(ResourceIds.settingDialog, container, false);
        ScrollView scrollView = (ScrollView) this.rootView.findViewById(IdRes.settingsScroll);
        // The option group is inflated into the scroll view, then found by id in the whole tree.
        inflater.inflate(this.layoutRes, scrollView);
        this.optionContainer = (ViewGroup) this.rootView.findViewById(IdRes.settingsGroup);
        ((TextView) this.rootView.findViewById(IdRes.dialogTitle)).setText(this.settingTitle);
        SettingsManager settings = App.settings();
        // Read before the rows are built so each row can be compared with it.
        this.selectedIndex = settings.getInt(this.settingKey);
        int[] summaryValues = settings.getSummaryIds(this.settingKey);
        int[] titleLabels = settings.getOptionIds(this.settingKey);
        for (int i = 0; i < titleLabels.length; i++) {
            boolean lastOption;
            // Optional mapping from the display position to the stored option value.
            int mappedIndex = summaryValues != null ? summaryValues[i] : i;
            // The mapped value serves as label index, row tag and the value compared with
            // selectedIndex, so the label array must cover every mapped value. Without a mapping,
            // row 2 has label 2 and tag 2.
            View optionView = createOptionView(inflater, titleLabels, mappedIndex, mappedIndex == this.selectedIndex);
            // The last row gets no divider, so n options produce n-1 dividers.
            if (i == titleLabels.length - 1) {
                lastOption = true;
            } else {
                lastOption = false;
            }
            optionView.setOnClickListener(new RadioOptionClickListener(this, optionView));
            this.optionContainer.addView(optionView);
            if (!lastOption) {
                inflater.inflate(ResourceIds.settingDivider, this.optionContainer, true);
            }
        }
        return this.rootView;
    }

    protected View createOptionView(LayoutInflater inflater, int[] labels, int index, boolean selected) {
        RadioButton radioButton = (RadioButton) inflater.inflate(ResourceIds.radioSettingOption, this.optionContainer, false);
        // Each inflated button gets its own generated id instead of sharing the layout's id.
        radioButton.setId(ViewUtils.generateViewId());
        radioButton.setText(getResources().getString(labels[index]));
        radioButton.setTag(index);
        radioButton.setChecked(selected);
        return radioButton;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleResource(this.titleRes);
        // On first creation there is no saved state, so the initArgs bundle is read instead; a
        // fragment created without arguments throws here.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        this.settingKey = savedInstanceState.getString("setting_key");
        this.settingTitle = savedInstanceState.getString("setting_title");
    }

    /**
     * Hook for subclasses to update row visuals; it is called only when the clicked row differs
     * from the previously selected one.
     */
    protected void onSelectionChanged(View newSelection, View previousSelection) {
    }

    @Override
    public final void setDismissAction(Runnable action) {
        this.dismissAction = action;
    }

    protected final void initArgs(String title, String key) {
        // Uses the same keys that onSaveInstanceState saves and onCreate reads back.
        Bundle args = new Bundle();
        args.putString("setting_key", key);
        args.putString("setting_title", title);
        setArguments(args);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("setting_key", this.settingKey);
        outState.putString("setting_title", this.settingTitle);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal; without an action set, nothing else happens.
        if (this.dismissAction != null) {
            this.dismissAction.run();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Runs on every pause, so the value loaded in onCreateView is written back unchanged when
        // nothing was picked.
        App.settings().putInt2(this.settingKey, this.selectedIndex);
    }
}
