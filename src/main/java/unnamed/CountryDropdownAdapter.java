/*
 * Spinner adapter over DiscoverManager categories with top categories moved to the front; the
 * closed spinner shows only the name, while dropdown rows also show the flag icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class CountryDropdownAdapter extends BaseAdapter {

    final ArrayList items;
    final LayoutInflater inflater;

    public CountryDropdownAdapter(LayoutInflater inflater) {
        super();
        this.items = new ArrayList();
        this.inflater = inflater;
    }

    public final void reload(Context ctx) {
        this.items.clear();
        for (NavigationTarget target : DiscoverManager.getCategories()) {
            if (target.isTop()) {
                // Inserting at index 0 reverses the order of top targets, e.g. top A then top B
                // ends as B, A.
                this.items.add(0, target);
            } else {
                this.items.add(target);
            }
        }
        // With no categories a single "top" entry with the localized name is added, so the spinner
        // is never empty.
        if (this.items.isEmpty()) {
            this.items.add(NavigationTarget.create("top", ctx.getResources().getString(StringIds.topCategory)));
        }
        this.notifyDataSetChanged();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        NavigationTarget navigationTarget = (NavigationTarget) this.items.get(position);
        if (view == null) {
            view = this.inflater.inflate(StringIds.countryDropdownItem, viewGroup, false);
        }
        ((TextView) view.findViewById(ViewIds.itemName)).setText(navigationTarget.resolvedName);
        // Dropdown icons use both flags false and path variant 0, so they share no cache entry
        // with the category grid's icons.
        Bitmap flag = CachedBitmap.loadCached(
                viewGroup.getResources(),
                navigationTarget.name, false, false,
                DiscoverManager.getIconPath(navigationTarget.name, 0));
        ImageView flagView = (ImageView) view.findViewById(ViewIds.itemIcon);
        if (flag != null) {
            flagView.setVisibility(View.VISIBLE);
            flagView.setImageBitmap(flag);
        } else {
            // A missing flag hides the icon view so a reused row does not show an old image.
            flagView.setVisibility(View.GONE);
        }
        return view;
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        // Ids are positions, which reload can shift; hence hasStableIds is false.
        return i;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(StringIds.countrySpinnerItem, viewGroup, false);
        }
        NavigationTarget navigationTarget = (NavigationTarget) this.items.get(position);
        ((TextView) view.findViewById(ViewIds.itemName)).setText(navigationTarget.resolvedName);
        return view;
    }

    public final boolean hasStableIds() {
        return false;
    }
}
