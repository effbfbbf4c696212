/*
 * Lays out favorites from a BookmarkAdapter as a grid of fixed-width items and handles drag and
 * drop over it. onMeasure works out the column count and takes one row height from the first item.
 * onLayout recycles every child and refills rows from the first visible row, while layoutGrid only
 * recycles rows leaving the band and adds rows at its edges. Item views come from a per-type pool
 * through obtainView and carry a highlight holder in their tag, which applyState drives as items
 * change state. During a drag, hitTest maps a point to a position and DropZone, handleDragMove
 * reorders or highlights, and handleDrop files the item and animates it into its slot.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.Collection;
import java.util.LinkedList;

import unnamed.BookmarkAdapter;
import unnamed.DropZone;
import unnamed.EditModeController;
import unnamed.FavoriteFolder;
import unnamed.FavoriteItem;
import unnamed.FavoriteItemAdapter;
import unnamed.FolderItemCallback;
import unnamed.GridAnimationListener;
import unnamed.GridDataObserver;
import unnamed.GridFolderObserver;
import unnamed.GridHighlightController;
import unnamed.GridLayoutMetrics;
import unnamed.GridSwitchMaps;
import unnamed.HighlightCallback;
import unnamed.IdRes;
import unnamed.IntPair;
import unnamed.IntegerIds;
import unnamed.ItemChangeListener;
import unnamed.ItemClickListener2;
import unnamed.ItemState;
import unnamed.ItemViewType;
import unnamed.ViewType;
import unnamed.MemoryCache;
import unnamed.RecycledViewPool;
import unnamed.ScrollObserver;
import unnamed.UiUtils;
import unnamed.ViewUtils;

public class FavoriteGridView
extends AdapterView
implements ScrollObserver, ItemClickListener2, ItemChangeListener {

	/**
	 * Post-layout animation time.
	 */
	private static int animationDuration;

	/**
	 * While set, this adapter holds layoutHelper as its viewFactory, which getPositionForView uses
	 * to map views back to items.
	 */
	public BookmarkAdapter itemAdapter;
	/**
	 * Maps child views to their FavoriteItem and reads or sets each view's ItemState; it is
	 * created in init with this grid as its listener.
	 */
	protected FavoriteItemAdapter layoutHelper;

	/**
	 * Recomputed in each onMeasure; position p sits in row p / columnCount and column p %
	 * columnCount.
	 */
	public int columnCount;

	/**
	 * Last visibleGridHeight passed to layoutGrid; firstVisibleRow and fillBelow use it to choose
	 * which rows to build.
	 */
	private int viewportHeight;

	/**
	 * While true, onLayout returns at once so a running drop animation is left alone; clearing it
	 * through setLayoutSuspended requests a new layout.
	 */
	private boolean layoutSuspended;
	
	public final GridLayoutMetrics gridMetrics = new GridLayoutMetrics(this);

	/**
	 * Visible part of this view, refreshed at the start of layoutGrid and onLayout; its height
	 * widens the band of rows that are kept.
	 */
	private final Rect visibleRect = new Rect();
	
	/**
	 * Detached item views pooled by view type; obtainView reuses them, and they are trimmed to one
	 * per type after each onLayout.
	 */
	private final RecycledViewPool viewRecycler = new RecycledViewPool();
	
	/**
	 * Adapter position the dragged item currently occupies, or INVALID_POSITION before it has been
	 * placed; handleDragMove updates it and cancelDrag clears it.
	 */
	public int selectedPosition = AdapterView.INVALID_POSITION;

	/**
	 * Scratch rectangle that hitTest reuses for each child's bounds, so a hit test allocates no
	 * rectangle per child.
	 */
	private final RectF hitRect = new RectF();

	/**
	 * -1 means unset; getColumnWidth then falls back to the horizontal padding.
	 */
	public int requestedWidth = -1;

	/**
	 * Measured height of the first item, used as the height of every row; it is 0 when the adapter
	 * is empty.
	 */
	private int rowHeight = 0;

	public FolderItemCallback itemListener;

	/**
	 * Registered on the current adapter by setItemAdapter and removed again before the adapter is
	 * replaced.
	 */
	private GridFolderObserver adapterObserver;
	private GridDataObserver dataSetObserver;

	public FavoriteGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are loaded before init because init reads gridMetrics.titleColor; the
		// single-argument constructor skips loading and keeps the metrics' defaults.
		gridMetrics.loadAttributes(context, attrs);
		init();
	}
	
	public FavoriteGridView(Context context) {
		super(context);
		init();
	}
	
	public FavoriteGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gridMetrics.loadAttributes(context, attrs);
		init();
	}
		
	/**
	 * Adds the views of one row, starting at the given adapter position.
	 * A childIndex of -1 appends the views, otherwise they are inserted from that child index on.
	 * 
	 * @return the last view added, or null if none
	 */
	private View fillRow(int childIndex, int idx, int y, int x, boolean topDown) {
		// Stops at the adapter's end, so the last row may be short; when idx is at or past the
		// count, nothing is added and null is returned.
		int lastIndex = Math.min(idx + columnCount, getItemCount());
		View view = null;
		for (int index = idx; index < lastIndex; ++index) {
			view = obtainView(index);
			ViewGroup.LayoutParams llp = getLayoutParamsOrDefault(view);
			addViewInLayout(view, childIndex, llp, true);
			
			// Width is fixed to itemWidth; height is left to the view unless its layout params set
			// one.
			int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(
					getChildMeasureSpec(MeasureSpec.makeMeasureSpec(gridMetrics.itemWidth, MeasureSpec.EXACTLY), 0, llp.width),
					getChildMeasureSpec(childHeightSpec, 0, llp.height));
			
			int measuredViewHeight = view.getMeasuredHeight();
			// Top-down rows hang below y; bottom-up rows, used when prepending, end at y.
			if (topDown) {
				view.layout(x, y, x + gridMetrics.itemWidth, y + measuredViewHeight);
			} else {
				view.layout(x, y - measuredViewHeight, x + gridMetrics.itemWidth, y);
			}
			// Advancing the insert index keeps the row's views in left-to-right child order; -1
			// keeps appending at the end.
			if (childIndex >= 0) {
				childIndex++;
			}
			// For example, itemWidth 200 and spacing 20 place the columns at x, x+220 and x+440.
			x += gridMetrics.itemWidth;
			x += gridMetrics.horizontalSpacing;
		}
		return view;
	}

	/**
	 * Scans only the attached children, so it returns null for items outside the band; applyState
	 * tolerates that null.
	 */
	private View findViewForItem(FavoriteItem item) {
		for (int index = 0; index < getChildCount(); ++index) {
			View child = getChildAt(index);
			if (layoutHelper.getItem(child) == item) {
				return child;
			}
		}
		return null;
	}

	private ViewGroup.LayoutParams getLayoutParamsOrDefault(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		return layoutParams == null ? generateDefaultLayoutParams() : layoutParams;
	}
	
	/**
	 * Static access for helper classes; getAnimatorForView never animates a dragged view.
	 */
	public static BookmarkAdapter getItemAdapter(FavoriteGridView that) { return that.itemAdapter; }
	public static ViewPropertyAnimator getAnimatorForView(FavoriteGridView that, View view) { return that.getAnimatorFor(view, false); }

	/**
	 * Animates a view to the slot of its adapter position. For example, position 6 with 4 columns
	 * is row 1, column 2, placed at that column and row start plus padding. A negative position
	 * hides the view and returns null. A dragged view also gets null unless initial is set.
	 */
	private ViewPropertyAnimator getAnimatorFor(View view, boolean initial) {
		ViewPropertyAnimator anim = null;
		int position = getPositionForView(view);
		if (position >= 0) {
			// dragged view is only animated when explicitly requested
			if (layoutHelper.getItemType(view) != ItemState.DRAGGED || initial) {
				int currentRow = position / columnCount;
				int currentColumn = position % columnCount;
				int itemX = gridMetrics.getColumnStart(currentColumn);
				int itemY = gridMetrics.getRowStart(currentRow, rowHeight);
				Point offset = new Point(itemX + getPaddingLeft(), itemY + getPaddingTop());
				// A new move drops the listener an earlier move of this view was given.
				anim = view.animate().setListener(null).setInterpolator(new AccelerateDecelerateInterpolator())
						.x((float) offset.x).y((float) offset.y).setDuration(animationDuration);
				
				// Once it is sent to its slot, the moved view loses any drop-target highlight.
				if (layoutHelper.getItemType(view) == ItemState.HIGHLIGHTED) {
					layoutHelper.setItemType(view, ItemState.NORMAL);
				}
			}
		} else {
			view.clearAnimation();
			view.setVisibility(AdapterView.INVISIBLE);
		}

		return anim;
	}

	/**
	 * Returns each child in the range to both the pool and the adapter, then detaches the whole
	 * range in one call, so the indices read in the loop stay valid while it runs.
	 */
	private void recycleViews(int startIdx, int count) {
		for (int i = startIdx; i < startIdx + count; ++i) {
			View wrongView = getChildAt(i);

			final FavoriteItem info = layoutHelper.getItem(wrongView);
			viewRecycler.recycle(info.getViewType(), wrongView);
			itemAdapter.recycleView(wrongView, ItemViewType.TYPE_FOOTER);
		}
		removeViewsInLayout(startIdx, count);
	}

	/**
	 * Maps an ItemState value through GridSwitchMaps.itemStates. One case shows the view and
	 * clears its highlight, two hide it and stop its animation, and one turns the highlight on
	 * with animation. A null view, meaning the item has no attached view, is ignored.
	 */
	private static void applyState(int state, final View view, boolean animatable) {
		if (view == null) {
			return;
		}

		switch (GridSwitchMaps.itemStates[state - 1]) {
		case 1:
			view.setVisibility(View.VISIBLE);
			applyViewState(view, animatable, false);
			break;
			
		case 2:
		case 3:
			view.clearAnimation();
			view.setVisibility(View.INVISIBLE);
			break;

		case 4:
			applyViewState(view, true, true);
			break;

		default:
			break;
		}
	}

	/**
	 * Relies on obtainView having stored a holder in the view's tag.
	 */
	private static void applyViewState(View view, boolean animate, boolean enable) {
		HighlightCallback holder = getViewHolder(view);
		holder.onHighlightChanged(view, enable, animate);
	}

	/** Returns the highlight holder stored in the view's tag. */
	private static HighlightCallback getViewHolder(View view) {
		return (HighlightCallback) view.getTag(IdRes.favorite_view_holder);
	}

	/**
	 * Returns the adapter position and DropZone under a point, scanning children in order. Inside
	 * a child, the outer fifths of its width are LEFT and RIGHT and the rest is CENTER; for
	 * example, width 100 at left 0 gives LEFT below 20 and CENTER below 80. A point left of a
	 * child in its row is GAP_BEFORE, and a point right of a row's last child is END. Points over
	 * the footer, right of the last child, or below it target the end of the root folder.
	 * Otherwise the result is null.
	 */
	private IntPair hitTest(float x, float y) {
		for (int i = 0; i < getChildCount(); ++i) {
			View child = getChildAt(i);
			RectF hitRect = this.hitRect;
			hitRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());

			boolean inYBounds = y >= hitRect.top && y <= hitRect.bottom;
			if (inYBounds) {
				if (hitRect.contains(x, y)) {
					if (itemAdapter.isFooter(layoutHelper.getItem(child))) {
						return lastItemTarget();
					}
					float quarter = hitRect.width() / 5;
					int slot = DropZone.END;
					if (x < (hitRect.left + quarter)) {
						slot = DropZone.LEFT;
					} else if (x < (hitRect.right - quarter)) {
						slot = DropZone.CENTER;
					} else if (x < hitRect.right) {
						slot = DropZone.RIGHT;
					}

					return new IntPair(getPositionForView(child), slot);
				} else if (x < hitRect.left) {
					return new IntPair(getPositionForView(child), DropZone.GAP_BEFORE);
				} else if (x >= hitRect.right) {
					if (isLastChild(i)) {
						return lastItemTarget();
					}
					boolean lastInRow = (i % columnCount) == (columnCount - 1);
					if (lastInRow) {
						return new IntPair(getPositionForView(child), DropZone.END);
					}
				}
			}

			// A point below the last child counts as the end even when no row matched its y.
			if (isLastChild(i) && y > hitRect.bottom) {
				return lastItemTarget();
			}
		}

		return null;
	}

	private void init() {
		// animationDuration is static, so each new grid rewrites the value that every instance
		// uses.
		animationDuration = getResources().getInteger(UiUtils.favorite_animation_duration);
		layoutHelper = new FavoriteItemAdapter(gridMetrics.titleColor);
		layoutHelper.listener = this;
	}

	private IntPair lastItemTarget() {
		return new IntPair(itemAdapter.root.getChildCount() - 1, DropZone.END);
	}

	private boolean isLastChild(int i) {
		return i == getChildCount() - 1;
	}

	/**
	 * Child index where the last attached row begins; for example, 10 children in 4 columns give 9
	 * - 9 % 4 = 8. This assumes the first child starts a row, as fillBelow arranges by starting at
	 * a multiple of columnCount.
	 */
	private int lastRowStart() {
		return (getChildCount() - 1) - ((getChildCount() - 1) % columnCount);
	}
	
	/**
	 * Attempts to fill the viewable part of the grid with item views, starting from the first visible row.
	 * @param startLeftX 
	 * @return true if the first visible row lies within the items
	 */
	private boolean fillBelow(int startLeftX) {
		GridLayoutMetrics gm = gridMetrics;
		int stride = gm.verticalSpacing + rowHeight;
		// start filling from first visible row
		int startRow = firstVisibleRow();		
		int headIndex = startRow * columnCount;
		int topAxisY = getPaddingTop() + (startRow * stride);

		int limit = 0;

		for (int rowStart = headIndex; rowStart < getItemCount(); rowStart += columnCount) {
			View row = fillRow(-1, rowStart, topAxisY, startLeftX, true);
			topAxisY = row.getBottom() + gridMetrics.verticalSpacing;
			
			// The band grows with both the viewport value and the visible height; filling stops
			// once the next row's top lies more than one row beyond it.
			limit = viewportHeight + (visibleRect.bottom - visibleRect.top);
			if (topAxisY > (limit + row.getHeight())) {
				break;
			}
		}
		
		// True whenever at least one row was filled, because the loop always runs when headIndex
		// is below the count.
		return headIndex < getItemCount();		
	}

	private int firstVisibleRow() {
		GridLayoutMetrics gm = gridMetrics;
		int stride = gm.verticalSpacing + rowHeight;
		// For example, viewportHeight 500, top padding 20 and stride 120 give (480 - 120) / 120 =
		// 3. A zero stride, as before any item is measured, gives row 0, and negative results
		// clamp to 0.
		return Math.max(0, (stride != 0) ? ((viewportHeight - getPaddingTop()) - stride) / stride : 0);
	}
	
	private View obtainView(int position) {
		final FavoriteItem cachedItem = (FavoriteItem) itemAdapter.getItem(position);
		final ViewType type = cachedItem.getViewType();
		// The first pooled view of the item's type serves as the adapter's convertView; if the
		// adapter builds a different view, the pooled one goes back to the pool.
		LinkedList pool = (LinkedList) viewRecycler.itemsByType.get(type);
		final View view = pool.isEmpty() ? null : (View) pool.remove(0);
		
		View newView = itemAdapter.getView(position, view, this);
		if (view != null && newView != view) {
			viewRecycler.recycle(type, view);
		}
					
		FavoriteItem item = layoutHelper.getItem(newView);
		
		// Only views without a holder get one: folders get a GridHighlightController, other items
		// an EditModeController.
		if (getViewHolder(newView) == null) {
			if (item.isFolder()) {
				newView.setTag(IdRes.favorite_view_holder, new GridHighlightController(this, (byte) 0));
			} else {
				newView.setTag(IdRes.favorite_view_holder, new EditModeController(this, (byte) 0));
			}
		}
		
		// Registering the grid makes the item's later state changes reach this grid; the current
		// state is applied without animation because the view is new to the layout.
		item.listener = this;
		applyState(item.type, newView, false);
		return newView;
	}

	/**
	 * Horizontal space reserved beside the columns: left plus right padding, unless requestedWidth
	 * was set.
	 */
	public final int getColumnWidth() {
		return requestedWidth == -1 ? getPaddingLeft() + getPaddingRight()
									: requestedWidth;
	}

	/**
	 * Clears the highlight of the first highlighted child that is not the hit item, or of any
	 * highlighted child when the point is in a gap. Nothing changes when the point hits nothing.
	 */
	public final void resetDragState(float x, float y) {
		IntPair iferHit = hitTest(x, y);
		if (iferHit == null) {
			return;
		}

		for (int i = 0; i < getChildCount(); ++i) {
			View child = getChildAt(i);
			int idx = getPositionForView(child);
			if (layoutHelper.getItemType(child) == ItemState.HIGHLIGHTED) {
				if (idx != iferHit.position || iferHit.zone == DropZone.GAP_BEFORE || iferHit.zone == DropZone.GAP_BEFORE) {
					layoutHelper.setItemType(child, ItemState.NORMAL);
					break;
				}
			}
		}
	}

	public final void handleDragMove(float x, float y, Object dragged) {
		FavoriteItem item = (FavoriteItem) dragged;
		// Items that are not deletable are handled only when they come from the folder the adapter
		// shows.
		if (!item.isDeletable() && !itemAdapter.isSameFolder(item.parentFolder)) {
			return;
		}

		IntPair iferHit = hitTest(x, y);
		if (iferHit == null) {
			return;
		}

		int storeIdx = iferHit.position;
		// A negative hit position targets one past the last item.
		if (storeIdx < 0) {
			storeIdx = getItemCount();
		}

		// Hovering over an item's centre only highlights it as a drop target, and only for a
		// deletable dragged item and a target that is draggable or an editable folder; the order
		// is left unchanged.
		boolean folderHighlight = iferHit.zone == DropZone.CENTER;
		if (folderHighlight) {
			for (int i = 0; i < getChildCount(); ++i) {
				View child = getChildAt(i);
				if (getPositionForView(child) == iferHit.position) {
					if (layoutHelper.getItemType(child) != ItemState.DRAGGED) {
						FavoriteItem targetItem = layoutHelper.getItem(child);
						if (targetItem.isDraggable() || (targetItem.isFolder() && targetItem.isEditable())) {
							if (item.isDeletable()) {
								layoutHelper.setItemType(child, ItemState.HIGHLIGHTED);
							}
							return;
						}
						return;
					}
				}
			}
		} else {
			// When the dragged item sits before the target, the target's left side or the gap
			// before it means one slot earlier. When it sits after, the right side means one slot
			// later, except in the last column. For example, selectedPosition 2 over the left of
			// position 5 gives 4.
			if (iferHit.zone == DropZone.RIGHT && selectedPosition > storeIdx && (storeIdx % columnCount) != (columnCount - 1)) {
				storeIdx += 1;
			} else if ((iferHit.zone == DropZone.LEFT || iferHit.zone == DropZone.GAP_BEFORE) && selectedPosition < storeIdx && selectedPosition >= 0) {
				storeIdx -= 1;
			}
			
			// The first move of a drag passes the dragged item itself to openItem; later moves
			// pass the item the adapter now holds at selectedPosition.
			boolean shouldOpenItem = selectedPosition >= 0;
			if (shouldOpenItem) {
				int oldPosition = selectedPosition;
				BookmarkAdapter ia = itemAdapter;
				int currentPosition = storeIdx;
				
				if (oldPosition != currentPosition) {					
					boolean justBelowDroppable = (currentPosition - 1) == oldPosition;
					boolean isFooter = currentPosition == ia.getCount();
					if (justBelowDroppable && isFooter) {
						// do nothing, as it amounts to no change
					} else {
						FavoriteItem persistentItem = (FavoriteItem) ia.getItem(oldPosition);
						ia.openItem(persistentItem, currentPosition);
					}
				}				
			} else {
				itemAdapter.openItem(item, storeIdx);				
			}

			// Records where the item now sits; an end-of-list hit maps to the last position.
			selectedPosition = iferHit.position < 0 ? getItemCount() - 1 : storeIdx;
		}
	}
	
	/**
	 * Takes effect at the next measure and layout, since nothing is requested here.
	 */
	public final void setItemWidth(int itemWidth) {
		gridMetrics.itemWidth = itemWidth;
	}

	/**
	 * Incremental relayout for scrolling: children whose rows still lie in the band are kept, and
	 * rows are only recycled or added at the band's edges.
	 */
	@Override
	public final void layoutGrid(int viewTop, int visibleGridHeight, int viewWidth, int startLeftX) {
		this.getLocalVisibleRect(visibleRect);
		
		viewportHeight = visibleGridHeight;
		GridLayoutMetrics gm = gridMetrics;
		int stride = gm.verticalSpacing + rowHeight;
		// Rows whose top is above min or below max are recycled. max is capped at the number of
		// full rows. An empty grid is hidden and unmeasured: its stride and column count are 0, and
		// max is the padding.
		int min = getPaddingTop() + (firstVisibleRow() * stride);
		int max = getPaddingTop() + stride * Math.min(((viewportHeight - getPaddingTop())
				+ (visibleRect.bottom - visibleRect.top) + stride) / Math.max(stride, 1), getItemCount() / Math.max(columnCount, 1));

		// remove rows that are now off-screen (top)
		while (getChildCount() > 0) {
			// Whole rows are recycled from the top while the first child sits above min.
			View topView = getChildAt(0);
			if (topView.getTop() < min) {
				recycleViews(0, Math.min(columnCount, getChildCount()));
			} else {
				break;
			}
		}
		
		while (getChildCount() > 0) {
			// Then the last row is dropped while its top lies below max.
			int lowestRowIdx = lastRowStart();
			View lastView = getChildAt(lowestRowIdx);
			if (lastView.getTop() > max) {
				recycleViews(lowestRowIdx, getChildCount() - lowestRowIdx);
			} else {
				break;
			}
		}
		
		// prepend and append new rows if space permits
		boolean somethingAdded = false;
		final int left = getPaddingLeft();
		
		// With no children left, the grid fills from scratch; otherwise rows are prepended above
		// the first child and appended below the last.
		final boolean listIsEmpty = getChildCount() == 0;
		final int bottomLimit = viewportHeight + (visibleRect.bottom - visibleRect.top);
		
		if (listIsEmpty) {
			if (fillBelow(left)) {
				somethingAdded = true;
			}
		} else {
			while (true) {
				View firstChild = getChildAt(0);
				if (firstChild.getBottom() < visibleGridHeight || getPositionForView(firstChild) <= 0) {
					break;
				}
				// A prepended row starts columnCount positions earlier and is laid out bottom-up
				// from just above the first child.
				int prependIdx = getPositionForView(firstChild) - columnCount;

				View newTopView = fillRow(0, prependIdx, firstChild.getTop() - gridMetrics.verticalSpacing, left, false);
				if (newTopView != null) {
					somethingAdded = true;
				}
			}

			while (true) {
				View lastChild = getChildAt(lastRowStart());
				int nextIdx = getPositionForView(lastChild) + columnCount;
				// Appending stops when the last row starts below the viewport plus the visible
				// height, or when no items remain.
				if (lastChild.getTop() > bottomLimit) {
					break;
				}
				if (nextIdx >= getItemCount()) {
					break;
				}
				
				View added = fillRow(-1, nextIdx, lastChild.getBottom() + gridMetrics.verticalSpacing, left, true);
				if (added != null) {
					somethingAdded = true;
				}
			}
		}

		// Redraw only when rows were added.
		if (somethingAdded) {
			invalidate();
		}
	}

	@Override
	public final void onItemAction(int actionId, View v, FavoriteItem item) {
		if (itemListener != null) {
			// Action ids are mapped through GridSwitchMaps.itemActions; one case reports a
			// selection and the other a bound view, which is skipped for the footer. Actions are
			// dropped when itemListener is unset.
			switch (GridSwitchMaps.itemActions[actionId - 1]) {
				case 1: {
					itemListener.onItemSelected(item);
					break;
				}

				case 2: {
					if (!itemAdapter.isFooter(item)) {
						itemListener.onItemBound(v, item);
					}
					break;
				}

				default:
					break;
			}
		}
	}

	@Override
	public final void onPositionChanged(int pos) {
	}

	@Override
	public final void onItemChanged(FavoriteItem item, int newType) {
		// State changes arriving from items are applied with animation; items without an attached
		// view are ignored.
		View child = findViewForItem(item);
		boolean animated = true;
		applyState(newType, child, animated);
	}

	public final int getItemCount() {
		// Returns 0 without an adapter, so measuring and layout before setItemAdapter build
		// nothing.
		return itemAdapter != null ? itemAdapter.getCount() : 0;
	}

	public final void setHorizontalSpacing(int spacing) {
		gridMetrics.horizontalSpacing = spacing;
	}

	public final void setItemAdapter(BookmarkAdapter adapter) {
		// Both observers are detached from the old adapter first, so it no longer drives this
		// grid.
		if (itemAdapter != null) {
			if (adapterObserver != null) {
				itemAdapter.removeListener(adapterObserver);
				adapterObserver = null;
			}
			if (dataSetObserver != null) {
				itemAdapter.unregisterDataSetObserver(dataSetObserver);
				dataSetObserver = null;
			}
		}

		itemAdapter = adapter;
		if (itemAdapter != null) {
			// The adapter's viewFactory must be layoutHelper for getPositionForView to map views
			// back to items.
			itemAdapter.viewFactory = layoutHelper;
			adapterObserver = new GridFolderObserver(this, (byte) 0);
			itemAdapter.addListener(adapterObserver);
			dataSetObserver = new GridDataObserver(this);
			itemAdapter.registerDataSetObserver(dataSetObserver);
		}

		invalidate();
		requestLayout();
	}

	/**
	 * Ends a drag without a drop: the dragged item and every attached view return to NORMAL unless
	 * they are SELECTED, selectedPosition is cleared, and the adapter's ensureFooter is called.
	 */
	public final void cancelDrag(Object item) {
		FavoriteItem favItem = (FavoriteItem)item;
		if (favItem.type != ItemState.SELECTED) {
			favItem.setType(ItemState.NORMAL);
		}
		
		// cancel any drag-induced effects
		for (int i = 0; i < getChildCount(); ++i) {
			View child = getChildAt(i);
			if (layoutHelper.getItemType(child) != ItemState.SELECTED) {
				layoutHelper.setItemType(child, ItemState.NORMAL);
			}
		}

		selectedPosition = AdapterView.INVALID_POSITION;
		itemAdapter.ensureFooter();
	}

	public final void handleDrop(Object droppedItem, float x, float y) {
		IntPair iferHit = hitTest(x, y);
		FavoriteItem item = (FavoriteItem) droppedItem;
		// A drop on an item's LEFT, CENTER or RIGHT zone needs an editable target and a deletable
		// item. A folder dropped onto a folder, or any item onto a highlighted plain item, goes
		// through replaceItem. An item dropped onto a highlighted folder other than its parent is
		// moved into it. An end-of-list hit from another folder moves a deletable item with a null
		// folder.
		if (iferHit != null && (iferHit.zone == DropZone.LEFT || iferHit.zone == DropZone.CENTER || iferHit.zone == DropZone.RIGHT)) {
			FavoriteItem targetFinalItem = (FavoriteItem) itemAdapter.getItem(iferHit.position);
			if (item != targetFinalItem) {
				if (!targetFinalItem.isEditable() || !item.isDeletable()) {
					return;
				}

				if (item.isFolder() && targetFinalItem.isFolder()) {
					BookmarkAdapter.replaceItem(targetFinalItem, item);
					return;
				}

				if (targetFinalItem.isFolder()) {
					if (item.parentFolder == targetFinalItem) {
						return;
					}
					HighlightCallback adapterView = getViewHolder(findViewForItem(targetFinalItem));
					if (adapterView.isHighlighted()) {
						FavoriteFolder folder = ((FavoriteFolder) targetFinalItem);
						boolean sameFolder = itemAdapter.isSameFolder(item.parentFolder) || itemAdapter.isSameFolder(folder);
						// Layout is requested only when isSameFolder is false for both the item's
						// parent and the target folder.
						boolean childupdate = !sameFolder;
						
						itemAdapter.moveItem(item, folder);
						if (childupdate) {
							requestLayout();
						}
						return;
					}
				} else {
					HighlightCallback adapterView = getViewHolder(findViewForItem(targetFinalItem));
					if (adapterView.isHighlighted()) {
						BookmarkAdapter.replaceItem(targetFinalItem, item);

						// In this branch the target is never a folder, so only a dragged folder
						// goes on to the snap-back below.
						if (!item.isFolder() || targetFinalItem.isFolder()) {
							return;
						}
					}
				}
			}
		} else if (iferHit != null && iferHit.position == AdapterView.INVALID_POSITION
				&& !itemAdapter.isSameFolder(item.parentFolder)) {
			if (item.isDeletable()) {
				itemAdapter.moveItem(item, null);
			}
			return;
		}

		// Other drops, and drops that fall through, snap the item's view: it is centred under the
		// pointer, raised, and animated to its slot, with layout suspended and a
		// GridAnimationListener attached to the animation.
		View finalView = findViewForItem(item);
		if (finalView != null) {
			int finalX = (int) x - finalView.getWidth() / 2;
			int finalY = (int) y - finalView.getHeight() / 2;
			finalView.layout(finalX, finalY, finalX + finalView.getWidth(), finalY + finalView.getHeight());
			ViewUtils.bringToFrontAndRefresh(finalView, (View) this);

			ViewPropertyAnimator animator = getAnimatorFor(finalView, true);
			if (animator != null) {
				setLayoutSuspended(true);
				animator.setListener(new GridAnimationListener(this));
			}
		}
	}

	/**
	 * Only an actual change does anything; resuming requests a layout so that layouts skipped
	 * while suspended are made up.
	 */
	public final void setLayoutSuspended(boolean suppressLayout) {
		if (layoutSuspended != suppressLayout) {
			layoutSuspended = suppressLayout;
			if (!layoutSuspended) {
				requestLayout();
			}
		}
	}

	@Override
	public Adapter getAdapter() {
		return itemAdapter;
	}

	@Override
	public int getPositionForView(View view) {
		// The footer always maps to the last adapter position, and other items to their index in
		// the root folder; a negative result makes getAnimatorFor hide the view.
		BookmarkAdapter adapter = this.itemAdapter;
		FavoriteItem item = adapter.viewFactory.getItem(view);
		if (adapter.isFooter(item)) {
			return adapter.getCount() - 1;
		} else {
			return adapter.root.indexOf(item);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (layoutSuspended) return;
		
		getLocalVisibleRect(visibleRect);
		// updateDepth counts nested layout passes; it is raised before the children are recycled
		// and refilled, so the delivery below runs only when the count returns to zero.
		MemoryCache.getInstance().updateDepth++;

		// A full layout rebuilds every child: each goes back to the pool and the adapter before
		// the grid is refilled from the first visible row.
		for (int index = 0; index < getChildCount(); ++index) {
			final View child = getChildAt(index);
			FavoriteItem item = layoutHelper.getItem(child);
			viewRecycler.recycle(item.getViewType(), child);
			itemAdapter.recycleView(child, ItemViewType.TYPE_ITEM);
		}
		
		removeAllViewsInLayout();

		fillBelow(getPaddingLeft());

		// at most one view of each type is left
		for (LinkedList adapterViews : (Collection<LinkedList>) viewRecycler.itemsByType.values()) {
			if (adapterViews.size() > 1) {
				adapterViews.subList(1, adapterViews.size()).clear();
			}
		}
		
		MemoryCache cache = MemoryCache.getInstance();
		cache.updateDepth--;
		// deliver the updates collected during layout once the outermost layout pass ends
		if (cache.updateDepth == 0) {
			if (cache.fullUpdatePending) {
				cache.observer.onFullUpdate();
			} else {
				cache.observer.onUpdate(cache.pendingChanges);
			}
			cache.fullUpdatePending = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpec = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpec = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Count how many columns fit in the grid.
		GridLayoutMetrics gm = gridMetrics;
		// For example, width 1000, padding 40, itemWidth 200 and spacing 20 give (1000 - 40 + 20)
		// / 220 = 4 columns; adding one spacing accounts for there being one gap fewer than
		// columns.
		columnCount = (widthSize - getColumnWidth() + gm.horizontalSpacing) / (gm.itemWidth + gm.horizontalSpacing);

		int itemCount = getItemCount();
		
		// Look up the current row height by measuring the first item, if present
		rowHeight = 0;
		if (itemCount > 0) {
			// The first item is built, measured as in fillRow, and returned to the adapter and
			// pool; its height becomes the row height for the whole grid.
			View firstItem = obtainView(0);
			FavoriteItem item = (FavoriteItem) itemAdapter.getItem(0);			
			ViewGroup.LayoutParams llp = getLayoutParamsOrDefault(firstItem);

			int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			firstItem.measure(
					getChildMeasureSpec(MeasureSpec.makeMeasureSpec(gridMetrics.itemWidth, MeasureSpec.EXACTLY), 0, llp.width),
					getChildMeasureSpec(childHeightSpec, 0, llp.height));
			rowHeight = firstItem.getMeasuredHeight();
			itemAdapter.recycleView(firstItem, ItemViewType.TYPE_ITEM);
			viewRecycler.recycle(item.getViewType(), firstItem);
		}

		// Without an exact height, the height covers all rows. Up to one row's worth of items,
		// including none, counts as one row; otherwise rows = (count - 1) / columns + 1, so 9
		// items in 4 columns make 3 rows. AT_MOST caps the result at the given size.
		if (heightSpec != MeasureSpec.EXACTLY) {
			int paddedHeight = getPaddingTop() + getPaddingBottom();
			int contentHeight;
			if (itemCount <= columnCount) {
				contentHeight = paddedHeight + gm.getRowOffset(1, rowHeight);
			} else {
				itemCount--;
				int rowCount = itemCount / columnCount + 1;
				contentHeight = paddedHeight + gm.getRowOffset(rowCount, rowHeight);
			}
			if (heightSpec == MeasureSpec.AT_MOST) {
				heightSize = Math.min(contentHeight, heightSize);
			} else {
				heightSize = contentHeight;
			}
		}

		// An AT_MOST width shrinks to the columns actually used; for example, 2 items use 2
		// columns.
		if (widthSpec == MeasureSpec.AT_MOST) {
			int childCountColumnLimit = Math.min(getItemCount(), columnCount);
			int columnStart = getColumnWidth();
			widthSize = Math.min(widthSize, columnStart + gm.getItemX(childCountColumnLimit));
		}

		setMeasuredDimension(widthSize, heightSize);
	}

	/**
	 * Accepts only a BookmarkAdapter; other adapter types fail the cast.
	 */
	@Override
	public void setAdapter(Adapter adapter) {
		setItemAdapter((BookmarkAdapter) adapter);
	}

	/**
	 * Selection in the AdapterView sense is not tracked: setSelection is ignored and no view is
	 * reported as selected.
	 */
	@Override
	public void setSelection(int position) {
	}

	@Override
	public View getSelectedView() {
		return null;		
	}
}
