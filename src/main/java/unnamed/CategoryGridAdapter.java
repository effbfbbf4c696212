/*
 * Supplies the non-top categories from DiscoverManager to the category grid. Each cell is tagged
 * with its NavigationTarget, which the fragment reads to style the cell and to toggle it on tap.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class CategoryGridAdapter extends BaseAdapter {
    final CategoryGridFragment fragment;
    final List categories;
    private final Context context;

    public CategoryGridAdapter(CategoryGridFragment fragment, Context context) {
        super();
        this.categories = new ArrayList();
        this.fragment = fragment;
        this.context = context;
        this.loadCategories();
    }

    /**
     * Appends without clearing, so callers reloading the list must clear categories first.
     */
    final void loadCategories() {
        for (NavigationTarget category : DiscoverManager.getCategories()) {
            if (!category.isTop()) {
                this.categories.add(category);
            }
        }
    }

    public final int getCount() {
        return this.categories.size();
    }

    /**
     * Item data is read from each view's tag instead, so getItem and getItemId are not used for
     * lookups.
     */
    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A null parent means layout parameters on the inflated layout's root are ignored.
            view = LayoutInflater.from(this.context).inflate(StringIds.categoryGridItem, null);
        }
        NavigationTarget navigationTarget = (NavigationTarget) this.categories.get(position);
        ((TextView) view.findViewById(ViewIds.categoryName)).setText(navigationTarget.resolvedName);
        view.setTag(navigationTarget);
        // Recycled views are restyled on every bind, so the enabled state always follows the
        // current category.
        this.fragment.styleCategoryView(view);
        return view;
    }
}
