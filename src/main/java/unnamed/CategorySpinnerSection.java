/*
 * Builds and drives the discover feed's category bar: a refresh spinner, a category-grid button, a
 * category dropdown and a loading strip. createView builds the views, onAttachTo registers the
 * listeners and onReset releases them and drops container, so methods reading container only work
 * between createView and onReset. Choosing a category updates the manager, resets the feed
 * columns, syncs the dropdown and saves the setting. onShow resolves the locale from saved
 * choices, the SIM operator and the device locale.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.opera.android.custom_views.PullSpinner;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public final class CategorySpinnerSection extends SectionContent implements WebViewListener {
    LinearLayout container;
    View loadingView;
    final DiscoverFeedController owner;
    PullSpinner categorySpinner;
    /**
     * Event-bus subscriber for loading, hide, refresh and popup events, registered only while the
     * section is attached.
     */
    private final SectionEventHandler popupDismisser = new SectionEventHandler(this, (byte) 0);

    public CategorySpinnerSection(DiscoverFeedController owner) {
        this.owner = owner;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        this.container = (LinearLayout) inflater.inflate(ResourceIds.categorySectionLayout, container).findViewById(IdRes.categorySection);
        this.loadingView = this.container.findViewById(IdRes.loadingView);
        // Starts the delayed loading-strip cycle; it reads loadingView, so the lookup above must
        // come first.
        scheduleRefresh();
        categorySpinner = (PullSpinner) this.container.findViewById(IdRes.pullSpinner);
        categorySpinner.setModeAndOffset(Gravity.INLINE, 0);
        categorySpinner.setProgress(1.0F);
        categorySpinner.setVisibility(View.VISIBLE);
        categorySpinner.setTargetState(0);
        categorySpinner.setOnClickListener(new RefreshClickListener(this));
        updateSpinnerVisibility();
        View instead = this.container.findViewById(IdRes.categoryGridButton);
        instead.setOnClickListener(new FeedbackClickListener(this));
        NavigationTarget[] categories = DiscoverManager.getCategories();
        // With no categories yet, the grid button starts disabled until onShow enables it.
        if (categories.length == 0) {
            instead.setEnabled(false);
        }
        Spinner spinner = (Spinner) this.container.findViewById(IdRes.categorySpinner);
        CountryDropdownAdapter adapter = new CountryDropdownAdapter(inflater);
        adapter.reload(inflater.getContext());
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new CategorySelectionListener(this));
        return this.container;
    }

    @Override
    public final void onReset() {
        EventBus.unregister(popupDismisser);
        // After this container is null, so selectCategory, onDismiss and onShow must not run until
        // createView is called again.
        DiscoverManager.setStatusListener(null);
        container = null;
    }

    public final void selectCategory(NavigationTarget info) {
        Spinner spinner = (Spinner) container.findViewById(IdRes.categorySpinner);
        // A null entry selects the default "top" category.
        String category = info == null ? "top" : info.name;

        DiscoverManager.setSelectedCategory(category);
        this.owner.view.resetColumns();

        // an unknown category selects the first entry
        Iterator iterator = ((CountryDropdownAdapter) spinner.getAdapter()).items.iterator();
        // Counts entries until the name matches; e.g. with entries top, news, sport and category
        // "sport" it stops at 2.
        int position = 0;
        while (true) {
            if (!iterator.hasNext()) {
                position = 0;
                break;
            }
            if (category.equals(((NavigationTarget) iterator.next()).name))
                break;
            position++;
        }
        // setSelection only runs on a real change; when it fires the listener, the re-entered call
        // finds the positions equal and stops.
        if (spinner.getSelectedItemPosition() != position)
            spinner.setSelection(position);

        App.getInstance().setSetting("discover_selected_category", category);
    }

    @Override
    public final void onAttachTo(StartPageController2 controller, View view) {
        // Both are released in onReset, so the bus and the manager stop calling into a reset
        // section.
        DiscoverManager.setStatusListener(this);
        EventBus.register(popupDismisser);
    }

    @Override
    public final void onNavigate(String url, boolean success, boolean startedLoading) {
        EventBus.post(new RefreshEvent(url, success, startedLoading));
    }

    @Override
    public final void onDismiss() {
        // Reapplies the saved category and removed list, reloads the dropdown from them, posts a
        // cache-cleared event, then reselects; a null lookup result falls back to "top".
        DiscoverManager.setSelectedCategory(App.getInstance().getSetting("discover_selected_category"));
        Set removedCategories = App.getInstance().getSettingSet("discover_removed_category_list");
        DiscoverManager.setRemovedCategories((String[]) removedCategories.toArray(new String[removedCategories.size()]));
        Spinner spinner = (Spinner) container.findViewById(IdRes.categorySpinner);
        CountryDropdownAdapter adapter = (CountryDropdownAdapter) spinner.getAdapter();
        adapter.reload(container.getContext());
        EventBus.post(new CacheClearedEvent());
        selectCategory(DiscoverManager.findCategory(DiscoverManager.getSelectedCategory()));
    }

    @Override
    public final void onShow() {
        int trackerAccuracy = 0;
        String userSelectedCountry = App.getInstance().getSetting("discover_selected_country");
        String userSelectedLanguage = App.getInstance().getSetting("discover_selected_language");
        Locale defaultLocale = Locale.getDefault();
        Context ctx = container.getContext();
        // Any exception here, such as a short or non-numeric operator string, is caught and leaves
        // the code at 0.
        try {
            // mobile country code of the SIM operator
            TelephonyManager tm = AppServices.getTelephonyManager();
            // 5 is the ready SIM state; the first three digits are parsed, e.g. operator "310260"
            // gives 310.
            if (tm.getSimState() == 5) {
                trackerAccuracy = Integer.parseInt(tm.getSimOperator().substring(0, 3));
            }
        } catch (Throwable t) {
        }
        // Empty saved country or language settings are passed as null, not as empty strings.
        LocaleKey key = DiscoverManager.resolveLocale(
                userSelectedCountry.length() > 0 ? userSelectedCountry : null,
                userSelectedLanguage.length() > 0 ? userSelectedLanguage : null,
                ctx.getResources().getString(ResourceIds.localeString),
                defaultLocale.getCountry(),
                defaultLocale.getLanguage(),
                trackerAccuracy);
        if (key != null) {
            DiscoverManager.setSelectedLocale(key.selectedCountry, key.localeCountry);
        }
        container.findViewById(IdRes.categoryGridButton).setEnabled(true);
    }

    final void scheduleRefresh() {
        long refreshInterval = DiscoverManager.getRefreshInterval() * 1000L;
        if (refreshInterval > 0L) {
            // While the interval is positive, DelayedRefresh calls back here after each period and
            // reposts; once it is zero or below, the loading strip is shown and grown from 0 to
            // its full height.
            this.loadingView.postDelayed(new DelayedRefresh(this), refreshInterval);
        } else {
            int h = this.loadingView.getResources().getDimensionPixelSize(Dimens.loadingViewHeight);
            this.loadingView.setVisibility(View.VISIBLE);
            UiUtils.animateHeight(this.loadingView, 0, h);
        }
    }

    final void updateSpinnerVisibility() {
        // 8 is GONE and 0 is VISIBLE, so compact layouts remove the spinner from layout.
        this.categorySpinner.setVisibility(UiUtils.isCompact() ? 8 : 0);
    }
}
