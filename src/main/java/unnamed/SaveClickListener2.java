/*
 * Saves the edit form when its input is valid. A null favorite makes a new entry, and an existing
 * one gets back only the title and URL that changed. Invalid input leaves the form open.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.opera.android.op.GURL;

final class SaveClickListener2 implements View.OnClickListener {
    final FavoriteEditFragment fragment;

    SaveClickListener2(FavoriteEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View paramView) {
        boolean valid = false;
        if (fragment.isInputValid()) {
            valid = true;
            String title = fragment.titleEdit.getText().toString();
            if (fragment.favorite == null) {
                // A new entry: the model adds its tile at the end of the speed dial.
                fragment.favorites.addFolder(title, fragment.urlEdit.getText().toString(), "");
                fragment.dismiss();
                return;
            }
            // Only a title that differs from the stored one is written.
            if (!TextUtils.equals(title, fragment.favorite.getTitle())) {
                fragment.favorite.setTitle(title);
            }
            if (fragment.isUrlEditable()) {
                // The typed text is resolved against the starting urlInfo, and the URL is written
                // only when its spec differs from the stored URL.
                GURL url = UiUtils.resolveUrl(fragment.urlEdit.getText().toString(), fragment.urlInfo);
                if (!TextUtils.equals(url.spec(), fragment.favorite.getUrl())) {
                    fragment.favorite.setUrl(url);
                }
            }
        }
        // valid is true only after the edit path has run, so invalid input keeps the form open.
        if (valid) {
            fragment.dismiss();
        }
    }
}
