/*
 * A FrameLayout holding one FavoriteGridView that it centres horizontally. During measure it
 * captures the grid's original side padding once, measures the grid, and derives equal side
 * padding from the grid's column metrics. It then passes that inset, plus item padding, to every
 * start page section. Only child 0 is measured or laid out.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.favorites.FavoriteGridView;

import java.util.Iterator;

final class FavoritesContainer extends FrameLayout {
	final FavoritesFragment owner;
	private int sidePadding;
	/**
	 * The grid's own padding is captured only on the first measure, because later passes overwrite
	 * it with setPadding.
	 */
	private boolean paddingCached;
	private int leftPadding;
	private int rightPadding;

	FavoritesContainer(FavoritesFragment fragment, Context context) {
		super(context);
		owner = fragment;
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Child 0 fills the container inside its padding; any further children are not laid out.
		if (getChildCount() != 0) {
			getChildAt(0).layout(getPaddingLeft(), getPaddingTop(),
					(right - left) - getPaddingRight(), (bottom - top) - getPaddingBottom());
		}
	}

	@Override
	protected final void onMeasure(int widthSpec, int heightSpec) {
		if (getChildCount() == 0) {
			setMeasuredDimension(0, 0);
		} else {
			FavoriteGridView gridView = (FavoriteGridView) getChildAt(0);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gridView.getLayoutParams();
			if (!paddingCached) {
				leftPadding = gridView.getPaddingLeft();
				rightPadding = gridView.getPaddingRight();
				paddingCached = true;
			}
			// This value holds the original horizontal padding for this measure pass only and is
			// reset to -1 once the grid is measured.
			gridView.requestedWidth = leftPadding + rightPadding;
			int childWidthSpec = getChildMeasureSpec(widthSpec,
					getPaddingLeft() + getPaddingRight(), params.width);
			int childHeightSpec = getChildMeasureSpec(heightSpec,
					getPaddingTop() + getPaddingBottom(), params.height);
			gridView.measure(childWidthSpec, childHeightSpec);
			GridLayoutMetrics metrics = gridView.gridMetrics;
			int spareWidth = View.MeasureSpec.getSize(widthSpec)
					- (getPaddingLeft() + getPaddingRight());
			// Half a column gap goes on each side, and any remaining width is split evenly. For
			// example: spare 720, gap 164 and right edge 492 give used 656 and leftover 64, so the
			// side padding is 82 + 32 = 114. With no leftover it stays 82.
			int gap = metrics.gridView.getColumnWidth();
			int leftGap = gap / 2;
			int rightEdge = metrics.getItemX(metrics.gridView.columnCount);
			int used = gap + rightEdge;
			int leftover = spareWidth - used;
			sidePadding = (leftover > 0) ? (leftGap + (leftover >> 1)) : leftGap;
			gridView.requestedWidth = -1;
			gridView.setPadding(sidePadding, gridView.getPaddingTop(),
					sidePadding, gridView.getPaddingBottom());
			// Sections receive the padding grown by the item padding, not the grid's own padding.
			sidePadding += getResources().getDimensionPixelOffset(Dimens.GRID_ITEM_PADDING);
			StartPageController2 controller = owner.presenter;
			int pad = sidePadding;
			Iterator sectionIter = controller.sections.iterator();

			while (sectionIter.hasNext()) {
				StartPageSection section = (StartPageSection) sectionIter.next();
				section.content.onScroll(pad);
			}

			// Width takes the spec size whatever the spec mode. Height wraps the measured grid
			// plus this view's own padding.
			int measuredWidth = View.MeasureSpec.getSize(widthSpec);
			int measuredHeight = getPaddingTop() + gridView.getMeasuredHeight()
					+ getPaddingBottom();
			setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}
}
