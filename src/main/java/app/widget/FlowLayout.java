/*
 * Places children left to right in rows and starts a new row when a child would reach the measured
 * width. onMeasure computes each child's box and caches it in childBounds, keyed by the view.
 * onLayout only copies those boxes, so a measure pass must come before layout. Spacing starts at
 * 12 dp across and 10 dp down.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.util2.LogUtil;
import app.util2.WindowUtil;

import java.util.Hashtable;

@Deprecated
public class FlowLayout extends LinearLayout {
	/**
	 * Filled by onMeasure and read by onLayout; each measure pass replaces the entry for a view.
	 */
	public Hashtable<View, ChildBounds> childBounds = new Hashtable<>();
	public class ChildBounds {
		public int left;
		public int top;
		public int right;
		public int bottom;
	}

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, int horizontalSpacing, int verticalSpacing) {
		super(context);
	}
	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// left edge of a child: sum of the widths and spacings of the children before it in the same row
	public int computeChildLeft(int indexInRow, int childIndex) {
		// Recursion depth is the child's position in its row. Example: indexInRow 2, childIndex 5
		// gives paddingLeft + width(3) + spacing + width(4) + spacing.
		if (indexInRow > 0) {
			return computeChildLeft(indexInRow - 1, childIndex - 1) + getChildAt(childIndex - 1).getMeasuredWidth() + this.horizontalSpacing;
		}
		return getPaddingLeft();
	}

	/**
	 * Scratch state of the last measure pass, reset at the start of onMeasure.
	 */
	public int currentRight;
	public int currentLeft;
	public int currentTop;
	public int totalHeight;
	private int verticalSpacing = WindowUtil.dpToPx(10.0F);
	private int horizontalSpacing = WindowUtil.dpToPx(12.0F);
	public final void setSpacing(int horizontalSpacing, int verticalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
	}
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = getChildAt(i);
			ChildBounds originBounds = this.childBounds.get(childAt);
			if (originBounds != null) {
				// Uses the cached box and ignores l, t, r and b; a child with no entry is logged
				// and left unpositioned.
				childAt.layout(originBounds.left, originBounds.top, originBounds.right, originBounds.bottom);
			} else {
				LogUtil.debug("MyLayout", "error");
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// only the width of the spec is used
		int width = MeasureSpec.getSize(widthMeasureSpec);

		int childCount = getChildCount();
		currentLeft = 0;
		currentRight = 0;
		currentTop = 0;
		totalHeight = 0;
		int childIndex = 0;
		int rowHeight = 0;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// Measured with no size constraint, so each child gets its own wanted size.
			childView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

			int childWidth = childView.getMeasuredWidth();
			int childHeight = childView.getMeasuredHeight();
			currentRight += childWidth;
			ChildBounds childBounds = new ChildBounds();
			// childIndex holds the first child of the current row, so i - childIndex is the index
			// within that row.
			currentLeft = computeChildLeft(i - childIndex, i);
			currentRight = currentLeft + childView.getMeasuredWidth();
			// child does not fit: start a new row with it
			if (currentRight >= width) {
				// A child ending exactly at the width also wraps. The new row's top is the old top
				// plus that row's tallest child and verticalSpacing.
				currentLeft = getPaddingLeft();
				currentRight = currentLeft + childView.getMeasuredWidth();
				currentTop += rowHeight + verticalSpacing;
				rowHeight = 0;
				childIndex = i;
			}
			rowHeight = Math.max(rowHeight, childHeight);
			int childBottom = currentTop + childView.getMeasuredHeight();
			totalHeight = Math.max(totalHeight, childBottom);

			childBounds.left = currentLeft;
			childBounds.top = currentTop;
			childBounds.right = currentRight;
			childBounds.bottom = childBottom;
			this.childBounds.put(childView, childBounds);

		}

		// The width comes from the spec size whatever its mode, and the height is the bottom of
		// the lowest child plus bottom padding.
		this.setMeasuredDimension(width, totalHeight + getPaddingBottom());
	}

	public LayoutParams generateDefaultLayoutParams() {
		// onMeasure measures children without reading their layout params, so these sizes do not
		// change the measured size.
		return new LayoutParams(1, 1);
	}
}
