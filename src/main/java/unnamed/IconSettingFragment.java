/*
 * Radio setting dialog whose rows show an icon, a title and a description, with its own dialog
 * title and group layout. The icon and description arrays are looked up per key and indexed by the
 * same option value as the labels. Rows are checked only through code: RadioOptionClickListener
 * and onSelectionChanged keep the radio buttons in step. attachLayoutAdjuster gives the window,
 * anchor view and padding to the group container and keeps it sized on each layout pass.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.opera.android.custom_views.IconedSettingsGroupContainer;

public final class IconSettingFragment extends RadioSettingFragment {
    /**
     * Replaces the base defaults before onCreate reads titleRes and onCreateView reads layoutRes.
     */
    public IconSettingFragment() {
        this.titleRes = IntegerIds.iconedSettingDialog;
        this.layoutRes = ResourceIds.iconedSettingGroup;
    }

    /**
     * Builds the same argument bundle as RadioSettingFragment.create but returns this subclass.
     */
    public static IconSettingFragment create2(String title, String key) {
        IconSettingFragment fragment = new IconSettingFragment();
        fragment.initArgs(title, key);
        return fragment;
    }

    @Override
    protected final View createOptionView(LayoutInflater inflater, int[] labels, int index, boolean selected) {
        App.settings();
        // The summary-id array supplies the icon and the title-id array the description. Both are
        // indexed by option value, so each must cover the largest index.
        int[] iconIds = SettingsManager.getAppLayoutSummaryIds(this.settingKey);
        App.settings();
        int[] titleIds = SettingsManager.getAppLayoutTitleIds(this.settingKey);
        View itemView = inflater.inflate(ResourceIds.iconedSettingOption, this.optionContainer, false);
        itemView.setTag(index);
        ImageView iconView = (ImageView) itemView.findViewById(IdRes.optionIcon);
        RadioButton radioButton = (RadioButton) itemView.findViewById(IdRes.optionRadio);
        iconView.setImageResource(iconIds[index]);
        radioButton.setChecked(selected);
        // Clicks go to the row's listener, set by the base class, so the radio button never
        // toggles by itself.
        radioButton.setClickable(false);
        TextView primaryText = (TextView) itemView.findViewById(IdRes.optionTitle);
        TextView secondaryText = (TextView) itemView.findViewById(IdRes.optionDescription);
        primaryText.setText(getResources().getString(labels[index]));
        secondaryText.setText(getResources().getString(titleIds[index]));
        return itemView;
    }

    public final Runnable attachLayoutAdjuster(Window window, View view) {
        // optionContainer is set in onCreateView, so this may run only after the view exists.
        IconedSettingsGroupContainer groupContainer = (IconedSettingsGroupContainer) this.optionContainer.findViewById(IdRes.settingsGroup);
        int paddingPx = groupContainer.getResources().getDimensionPixelSize(Dimens.dialogWidthPadding);
        groupContainer.window = window;
        groupContainer.anchorView = view;
        groupContainer.widthPadding = paddingPx;
        ContainerLayoutListener containerLayoutListener = new ContainerLayoutListener(groupContainer);
        ViewTreeObserver viewTreeObserver = groupContainer.anchorView.getViewTreeObserver();
        // Runs once before registering, so the first sizing does not wait for a layout pass.
        containerLayoutListener.onGlobalLayout();
        viewTreeObserver.addOnGlobalLayoutListener(containerLayoutListener);
        // DialogPositionTask hands this Runnable to setDismissAction.
        return new ContainerLayoutRemover(groupContainer, containerLayoutListener);
    }

    @Override
    protected final void onSelectionChanged(View selectedOption, View previousSelection) {
        // The previous row is null when the stored value matched no row tag.
        if (previousSelection != null) {
            ((RadioButton) previousSelection.findViewById(IdRes.optionRadio)).setChecked(false);
        }
        ((RadioButton) selectedOption.findViewById(IdRes.optionRadio)).setChecked(true);
    }
}
