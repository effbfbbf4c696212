/*
 * Builds the category settings page: a header layout around a country status button and a grid of
 * categories from CategoryGridAdapter. Tapping a cell flips that category's name in the removed
 * set read from settings, then restyles the cell with a full or faded icon. The country button
 * posts a CountryPickerDialog on the event bus, and the bus handler refreshes the grid and button
 * while the fragment is started.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.settings.StatusButton;

import java.util.Set;

/**
 * Grid of categories that the user toggles on and off. The removed set is saved to settings on
 * every tap and handed to DiscoverManager in onStop().
 */
public final class CategoryGridFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    CategoryGridAdapter adapter;
    private StatusButton statusButton;
    /**
     * Names of categories the user turned off; loaded in onCreateView and changed in place by each
     * tap.
     */
    private Set removedCategories;
    private final CategoryEventHandler eventHandler = new CategoryEventHandler(this, (byte) 0);
    private View rootView;
    private final ListItemBuilder headerHelper = ListItemBuilder.forLayout(StringIds.settingsPage).withClickListener(StringIds.categoriesTitle, this, true);

    void updateStatusButton() {
        final LocaleKey country = DiscoverManager.getSelectedLocale();
        if (country != null) {
            // getDisplayName reads the static duplicate set, so it must be rebuilt first; with no
            // selected locale the button is only disabled and its status text left as it was.
            CountryPickerDialog.computeDuplicateNames();
            this.statusButton.setEnabled(true);
            this.statusButton.setStatus((CharSequence) CountryPickerDialog.getDisplayName(country));
        } else {
            this.statusButton.setEnabled(false);
        }
    }

    private boolean isCategoryEnabled(NavigationTarget navigationTarget) {
        return !removedCategories.contains(navigationTarget.name);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = this.headerHelper.inflate(inflater, container);
        FrameLayout dialogContainer = (FrameLayout) this.rootView.findViewById(ViewIds.content);
        inflater.inflate(StringIds.categoryGridContent, dialogContainer);
        // Read before the adapter is created, because binding cells calls isCategoryEnabled on
        // this set.
        this.removedCategories = App.getSettings().getStringSet("discover_removed_category_list");
        this.statusButton = (StatusButton) this.rootView.findViewById(ViewIds.countryButton);
        this.statusButton.setOnClickListener(this);
        final StatusButton statusButton = this.statusButton;
        final int titleId = StringIds.countryLabel;
        statusButton.setCaption(statusButton.getContext().getString(titleId));
        this.updateStatusButton();
        this.adapter = new CategoryGridAdapter(this, container.getContext());
        final GridView gridview = (GridView) this.rootView.findViewById(ViewIds.categoryGrid);
        gridview.setAdapter(this.adapter);
        gridview.setOnItemClickListener(this);
        return this.rootView;
    }

    public final void onStart() {
        super.onStart();
        // Unregistered in onStop().
        EventBus.register(this.eventHandler);
    }

    final void styleCategoryView(View view) {
        NavigationTarget navigationTarget = (NavigationTarget) view.getTag();
        boolean isEnabled = isCategoryEnabled(navigationTarget);
        ImageView flagView = (ImageView) view.findViewById(ViewIds.categoryIcon);
        TextView labelView = (TextView) view.findViewById(ViewIds.categoryName);
        // The highlight flag is set for disabled cells and the path variant changes, so enabled
        // and disabled icons are cached and loaded separately.
        Bitmap flag = CachedBitmap.loadCached(
                this.getResources(),
                navigationTarget.name, true, !isEnabled,
                DiscoverManager.getIconPath(navigationTarget.name, isEnabled ? 1 : 2));
        // When no flag loads, a recycled view has its previous image cleared.
        if (flag != null) {
            flagView.setImageBitmap(flag);
        } else {
            flagView.setImageDrawable(null);
        }
        if (isEnabled) {
            flagView.setColorFilter(null);
            labelView.setTextColor(this.getResources().getColor(IntegerIds.categoryEnabledText));
        } else {
            ColorMatrix colorMatrix = new ColorMatrix();
            // Scaling alpha by 0.15 draws disabled icons at 15% opacity, keeping their colors.
            colorMatrix.setScale(1.0f, 1.0f, 1.0f, 0.15f);
            flagView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            labelView.setTextColor(this.getResources().getColor(IntegerIds.categoryDisabledText));
        }
    }

    public final void onClick(View view) {
        // Clicks that arrive while the fragment is detached, not added or being removed are
        // ignored.
        if (!this.isDetached() && this.isAdded() && !this.isRemoving()) {
            int viewId = view.getId();
            if (viewId == ViewIds.backButton) {
                this.getFragmentManager().popBackStackImmediate();
            } else if (viewId == ViewIds.countryButton) {
                CountryPickerDialog dialog = new CountryPickerDialog();
                EventBus.post(new DialogWrapper(dialog));
                // The dialog is positioned relative to the main frame of this fragment's view.
                BaseSettingsFragment.postDialogPosition(this.getView().findViewById(ViewIds.mainFrame), dialog);
            }
        }
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The cell's tag holds its category, set by the adapter when it binds the view.
        NavigationTarget navigationTarget = (NavigationTarget) view.getTag();
        boolean isEnabled = isCategoryEnabled(navigationTarget);
        if (!isEnabled) {
            removedCategories.remove(navigationTarget.name);
        } else {
            removedCategories.add(navigationTarget.name);
        }
        // Saved on every tap, while DiscoverManager only receives the set in onStop().
        App.getSettings().putStringSet("discover_removed_category_list", removedCategories);
        this.styleCategoryView(view);
    }

    public final void onStop() {
        super.onStop();
        // Sends the current removed set as an array of names.
        DiscoverManager.setRemovedCategories((String[]) removedCategories.toArray(new String[removedCategories.size()]));
        EventBus.unregister(eventHandler);
    }
}
