/*
 * Supplies the downloads menu panel: its content view and the ids of its two items, the same ids
 * that MenuActionHandler checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class FragmentViewInflater implements ExpandableContent {
    final DownloadsFragment fragment;

    private FragmentViewInflater(DownloadsFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    FragmentViewInflater(DownloadsFragment downloadsFragment, byte b) {
        this(downloadsFragment);
    }

    @Override
    public final View createContent(View root, LayoutInflater inflater) {
        ViewGroup parent = (ViewGroup) root.findViewById(Ids.content);
        // Inflated against the content container for its layout parameters but not attached;
        // DownloadsFragment adds it to the container itself.
        return inflater.inflate(Res.downloads_menu, parent, false);
    }

    @Override
    public final int[] getIds() {
        return new int[]{Ids.download_settings, Ids.clear_completed};
    }
}
