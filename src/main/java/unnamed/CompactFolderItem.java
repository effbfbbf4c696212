/*
 * Folder preview built with the super flag set true. It reports that it is animating on every call
 * and draws icons at 90% of the parent's scale.
 */
package unnamed;

import com.opera.android.op.Folder;

public final class CompactFolderItem extends FolderPreviewItem {

	public CompactFolderItem(Folder source, ViewType type, int layout) {
		super(source, type, layout, true);
	}

	@Override
	public final boolean isAnimating() {
		return true;
	}

	@Override
	protected final float getIconScale() {
		return 0.9F * super.getIconScale();
	}
}
