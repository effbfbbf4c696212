/*
 * Forwards dropdown selections to the owning category section: the chosen position is looked up in
 * the spinner's adapter and that entry becomes the selected category, while clearing the selection
 * does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    final CategorySpinnerSection outer;

    CategorySelectionListener(CategorySpinnerSection outer) {
        this.outer = outer;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View unused, int position, long unusedId) {
        CountryDropdownAdapter adapter = (CountryDropdownAdapter) parent.getAdapter();
        NavigationTarget category = (NavigationTarget) adapter.getItem(position);
        this.outer.selectCategory(category);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
