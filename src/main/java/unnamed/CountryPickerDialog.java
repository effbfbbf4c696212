/*
 * Dialog that lists DiscoverManager locales as radio buttons sorted by CountryComparator, with the
 * current locale pre-checked. A tap stores the chosen option in selected and dismisses; onPause
 * writes the selection to DiscoverManager and to settings. Display names depend on the static
 * duplicateNames set, which computeDuplicateNames must fill before getDisplayName is called.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public final class CountryPickerDialog extends BaseDialogFragment implements DismissListener2 {

    CountryOption selected;

    private static final Comparator comparator;
    private View rootView;
    private RadioGroup radioGroup;
    /**
     * Countries that appear in more than one locale; null until computeDuplicateNames first runs.
     */
    static Set duplicateNames;
    private Runnable dismissCallback;

    static {
        duplicateNames = null;
        comparator = new CountryComparator();
    }

    public static String getDisplayName(LocaleKey localeKey) {
        String nameVal = localeKey.selectedLanguage;
        if (duplicateNames.contains(localeKey.selectedCountry)) {
            // Example: selectedLanguage "A" with localeLanguage "B" on a duplicated country shows
            // "A - B", so entries for the same country can be told apart.
            nameVal += " - " + localeKey.localeLanguage;
        }
        return nameVal;
    }

    public static void computeDuplicateNames() {
        duplicateNames = new HashSet();
        Set seen = new HashSet();
        for (LocaleKey locale : DiscoverManager.getLocales()) {
            // The first occurrence only marks the country as seen; each later one marks it as a
            // duplicate.
            if (seen.contains(locale.selectedCountry)) {
                duplicateNames.add(locale.selectedCountry);
            }
            seen.add(locale.selectedCountry);
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(StringIds.dialogFrame, container, false);
        ScrollView dialogContent = (ScrollView) this.rootView.findViewById(ViewIds.content);
        inflater.inflate(StringIds.dialogRadioList, dialogContent);
        this.radioGroup = (RadioGroup) this.rootView.findViewById(ViewIds.radioGroup);
        ((TextView) this.rootView.findViewById(ViewIds.title)).setText(StringIds.countryLabel);

        LocaleKey selectedLocale = DiscoverManager.getSelectedLocale();
        LocaleKey[] locales = DiscoverManager.getLocales();
        // Computed before sorting, since the comparator calls getDisplayName.
        computeDuplicateNames();
        Arrays.sort(locales, comparator);
        int index = 0;
        for (LocaleKey locale : locales) {
            // The option pairs selectedCountry with localeCountry, which onPause later passes on
            // as the country and language codes.
            CountryOption editionKey = new CountryOption(locale.selectedCountry, locale.localeCountry);
            // The first locale equal to the selected one is chosen; with no selected locale the
            // first in sorted order is chosen, and an existing selection is kept.
            if (this.selected == null && (selectedLocale == null || locale.equals(selectedLocale))) {
                this.selected = editionKey;
            }
            String localeName = getDisplayName(locale);
            boolean isSelected = editionKey.equals(this.selected);
            boolean isLast = index == locales.length - 1;
            RadioButton radioButton = (RadioButton) inflater.inflate(StringIds.dialogRadioButton, this.radioGroup, false);
            this.radioGroup.addView(radioButton);
            radioButton.setText(localeName);
            radioButton.setChecked(isSelected);
            radioButton.setTag(editionKey);
            radioButton.setOnClickListener(new CountryClickListener(this));
            // Separators go between buttons, not after the last one.
            if (!isLast) {
                inflater.inflate(StringIds.dialogSeparator, this.radioGroup, true);
            }
            index++;
        }
        return this.rootView;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, IntegerIds.countryPicker);
    }

    public final void setDismissAction(Runnable cb) {
        this.dismissCallback = cb;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.dismissCallback != null) {
            this.dismissCallback.run();
        }
    }

    /**
     * Runs on every pause, not only after a tap, so a pre-selected option is written as well.
     */
    public final void onPause() {
        super.onPause();
        if (this.selected != null) {
            String language = this.selected.languageCode;
            DiscoverManager.setSelectedLocale(this.selected.countryCode, language);
            App.getSettings().putString("discover_selected_country", this.selected.countryCode);
            App.getSettings().putString("discover_selected_language", language);
        }
    }
}
