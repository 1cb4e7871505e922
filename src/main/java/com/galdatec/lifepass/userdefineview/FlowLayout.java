/*
 * Measures and places children left to right, starting a new row when the next child would pass
 * the content width, with one density-scaled gap between children and between rows. onMeasure and
 * onLayout repeat the same wrapping walk, so a change to one must be mirrored in the other or the
 * drawn positions will disagree with the measured size. In single-line mode, measuring stops at
 * the first overflow and an overflowing child gets an empty frame at layout. The setter requests a
 * new layout so that both passes rerun.
 */
package com.galdatec.lifepass.userdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out in rows that wrap, in the order they were added; a single line shows the first row only. */
public class FlowLayout extends ViewGroup {

	private boolean singleLine;
	private final int gap;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 8 dp in pixels; at density 2 the gap is 16 px.
		gap = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED width means there is no limit, so nothing wraps. Otherwise a row must fit
		// within the spec size minus the horizontal padding.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, height = 0, width = 0;
		boolean firstRow = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// The x > 0 test keeps a first child that is wider than the row on that row, rather
			// than opening an empty row before it. With maxWidth 300 and a 16 px gap, three 100 px
			// children wrap at the third: 232 + 100 > 300.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				if (singleLine) {
					break;
				}
				height += rowHeight + gap;
				x = 0;
				rowHeight = 0;
			}
			// x carries a trailing gap after each child, so the width subtracts it: two 100 px
			// children give x = 232 and a width of 216.
			x += child.getMeasuredWidth() + gap;
			width = Math.max(width, x - gap);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The last row's height is added here because height only grows when a wrap happens.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// maxWidth here is a right edge in local coordinates, because x starts at the left
		// padding; this keeps the wrap test in step with onMeasure.
		int maxWidth = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth) {
				if (singleLine) {
					child.layout(0, 0, 0, 0);
					continue;
				}
				x = getPaddingLeft();
				y += rowHeight + gap;
				rowHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + gap;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
