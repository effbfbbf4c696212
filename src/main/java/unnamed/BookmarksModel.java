package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.opera.android.mini.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.chromium.base.PathUtils;

public abstract class BookmarksModel {

	protected final List items = new ArrayList();
	/**
	 * Emptied by markLoaded, so registrations made before loading finishes do not survive it.
	 */
	protected final ObserverList observers = new ObserverList();
	protected final SelectionModel selection;
	private boolean initialized = false;
	/**
	 * Thumbnail width in pixels, set by initialize. It is 0 until then.
	 */
	int columnWidth;
	/**
	 * Directory for saved pages under the app data directory, set by initialize.
	 */
	public String savePath;
	private final int titleResId;

	protected BookmarksModel() {
		titleResId = R.string.bookmarks_fragment_title;
		selection = new SelectionModel();
	}

	/**
	 * Uses the shorter screen side minus the side margins and gutters, splits the rest into equal
	 * columns, then removes item padding on both sides, capped at 256. For example: short side
	 * 720, margins 16 and 16, gutter 10 and 4 columns give 720 - 32 - 30 = 658, then 658 / 4 =
	 * 164, then 164 - 16 = 148, and min(256, 148) = 148.
	 */
	public static int computeThumbnailSize(Resources resources) {
		int screenWidth = Dimens.getWidthPx();
		int screenHeight = Dimens.getHeightPx();
		int spacing = computeGutter();
		int columnCount = ((Dimens.isTablet())) ? 5 : 4;
		int leftMargin = resources.getDimensionPixelSize(Dimens.GRID_MARGIN_LEFT);
		int rightMargin = resources.getDimensionPixelSize(Dimens.GRID_MARGIN_RIGHT);
		int padding = resources.getDimensionPixelSize(Dimens.GRID_ITEM_PADDING);
		int availableWidth = Math.min(screenWidth, screenHeight)
				- leftMargin - rightMargin - (columnCount - 1) * spacing;
		int columnWidth = availableWidth / columnCount;
		int thumbWidth = columnWidth - padding * 2;
		int thumbMax = 256;
		return Math.min(thumbMax, thumbWidth);
	}

	/**
	 * Column width plus padding on both sides. For example, 148 + 2 * 8 = 164.
	 */
	static int computeSpacing(Resources resources) {
		int padding = resources.getDimensionPixelSize(Dimens.GRID_ITEM_PADDING);
		int columnWidth = AppServices.getBookmarks().columnWidth;
		return columnWidth + (padding << 1);
	}

	/**
	 * Takes 4% of the shorter side in dp minus 0.08, scales it by the portrait or landscape
	 * factor, clamps it at 0 and truncates it. For example, a short side of 360 with a factor of
	 * 1.0 gives 14.32, which becomes 14.
	 */
	static int computeGutter() {
		float screenWidth = Dimens.getWidthDp();
		float screenHeight = Dimens.getHeightDp();
		float base = Math.min(screenWidth, screenHeight) * 0.04F - 0.08F;
		float gutter = Math.max(0.0F, base * ((screenWidth < screenHeight)
				? Dimens.getPortraitSpacing()
				: Dimens.getLandscapeSpacing()));
		return (int) gutter;
	}

	/**
	 * Walks children in order, depth first. Folder children are searched into but never tested
	 * themselves. Returns the first match, or null for an empty folder or when nothing matches.
	 */
	final FavoriteItem findFirstMatch(NodeFilter filter, FavoriteFolder folder) {
		int i = 0;
		do {
			if (i >= folder.getChildCount()) {
				return null;
			}
			FavoriteItem item;
			if (folder.getChild(i).isFolder()) {
				item = findFirstMatch(filter, (FavoriteFolder) folder.getChild(i));
			} else {
				item = folder.getChild(i);
				if (!filter.matches(item)) {
					item = null;
				}
			}
			if (item != null) {
				return item;
			}
			i++;
		} while (true);
	}

	/**
	 * Searches the whole tree. The filter compares URLs with UrlUtils.urlsEqual, and a null or
	 * empty url matches nothing.
	 */
	public final FavoriteItem findByUrl(String url) {
		return findFirstMatch(new TitleSearchFilter(this, url), getRootFolder());
	}

	/**
	 * Looks at the direct children of the current folder, then at those of the root (where the
	 * folders are). Returns null when neither holds the id.
	 */
	public final FavoriteItem findById(long targetId) {
		FavoriteFolder currentFolder = getCurrentFolder();
		FavoriteItem item = (currentFolder != null)
				? currentFolder.getChildById(targetId) : null;
		return item != null ? item : getRootFolder().getChildById(targetId);
	}

	public abstract void refresh();

	protected abstract void onSizeChanged(int padding, int columnWidth);

	public abstract void onAttach(Context context);

	public abstract void removeItem(FavoriteItem item);

	public abstract void replaceItem(FavoriteItem oldItem, FavoriteItem newItem);

	public abstract void moveItem(FavoriteItem item, FavoriteFolder folder);

	public abstract void insertItem(FavoriteItem item, FavoriteFolder folder, int position);

	protected abstract void addBookmark(String title, String url, String iconUrl);

	/**
	 * Returns null when there is no current folder. Otherwise it returns the first item, in
	 * depth-first order under that folder, that FolderNameFilter accepts.
	 */
	public final FolderEntry findFolderByName(String name) {
		FavoriteFolder currentFolder = getCurrentFolder();
		return (currentFolder == null) ? null
				: (FolderEntry) findFirstMatch(new FolderNameFilter(this, name), currentFolder);
	}

	/**
	 * Uses the same traversal as findFirstMatch but collects every match in depth-first order. It
	 * returns an empty list, never null, when nothing matches.
	 */
	public final List findAll(NodeFilter filter, FavoriteFolder folder) {
		List matches = new ArrayList();
		for (int i = 0; i < folder.getChildCount(); i++) {
			if (folder.getChild(i).isFolder()) {
				matches.addAll(findAll(filter, (FavoriteFolder) folder.getChild(i)));
			} else {
				FavoriteItem item = folder.getChild(i);
				if (filter.matches(item)) {
					matches.add(item);
				}
			}
		}
		return matches;
	}

	/**
	 * Marks loading as done and drops every registered observer.
	 */
	protected final void markLoaded() {
		initialized = true;
		observers.clear();
	}

	/**
	 * The width is computed first because onSizeChanged receives it together with the edge
	 * padding.
	 */
	protected final void initialize(Context context) {
		Resources resources = context.getResources();
		columnWidth = BookmarksModel.computeThumbnailSize(resources);
		onSizeChanged(resources.getDimensionPixelSize(Dimens.GRID_EDGE_PADDING),
				columnWidth);
		// The directory is created only when missing, and the result of mkdirs is not checked.
		savePath = PathUtils.getDataDirectory(context) + File.separator + "saved_pages";
		File dir = new File(savePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The default bookmark is built from three string resources, passed in the order
		// addBookmark takes them.
		addBookmark(resources.getString(titleResId),
				resources.getString(StringIds.BOOKMARKS_DEFAULT_TITLE),
				resources.getString(StringIds.BOOKMARKS_DEFAULT_FOLDER));
	}

	public abstract void addFolder(String name, String parentId, String position);

	public abstract boolean hasDuplicate(String url, String title, String parentPath);

	public abstract FavoriteFolder getRootFolder();

	public final SelectionModel getSelection() {
		return selection;
	}

	protected abstract FavoriteFolder getCurrentFolder();

	public abstract void reload();
}
