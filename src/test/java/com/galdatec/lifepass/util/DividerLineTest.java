/*
 * Lays out a 400×400 RecyclerView with three 40-pixel items and runs DividerLine.onDrawOver on a
 * Canvas that records each drawRect instead of drawing. It then checks the recorded bars for both
 * orientations. The expected rectangles put a 2-pixel bar right after each item's end edge,
 * spanning the list's full cross axis.
 */
package com.galdatec.lifepass.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DividerLineTest {

	/**
	 * The same orientation value goes to both LinearLayoutManager and DividerLine. The helper
	 * builds, lays out and decorates the list, then returns the rectangles drawn in order.
	 */
	private List<RectF> draw(int orientation) {
		Context context = RuntimeEnvironment.getApplication();
		RecyclerView list = new RecyclerView(context);
		list.setLayoutManager(new LinearLayoutManager(context, orientation, false));
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View row = new View(parent.getContext());
				// Fixed 40×40 items put item end edges at 40, 80 and 120 along the scrolling axis.
				row.setLayoutParams(new RecyclerView.LayoutParams(40, 40));
				return new RecyclerView.ViewHolder(row) { };
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public int getItemCount() {
				return 3;
			}
		});
		// The exact measure and layout create the child views and give them bounds before
		// onDrawOver reads them; without layout the list has no children and no bars would be
		// recorded.
		list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 400, 400);
		final List<RectF> bars = new ArrayList<>();
		DividerLine line = new DividerLine(orientation);
		line.setSize(2);
		// Only drawRect with four floats and a Paint is captured, so the test sees bars only if
		// DividerLine draws them through that overload.
		line.onDrawOver(new Canvas() {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				bars.add(new RectF(left, top, right, bottom));
			}
		}, list, new RecyclerView.State());
		return bars;
	}

	@Test
	public void oneBarAfterEachRow() {
		List<RectF> bars = draw(DividerLine.VERTICAL);
		assertEquals(3, bars.size());
		// Row 0 ends at 40, so with size 2 its bar spans 40 to 42 across the full 400-pixel width;
		// row 2 ends at 120, giving 120 to 122.
		assertEquals(new RectF(0, 40, 400, 42), bars.get(0));
		assertEquals(new RectF(0, 120, 400, 122), bars.get(2));
	}

	@Test
	public void oneBarAfterEachColumn() {
		List<RectF> bars = draw(DividerLine.HORIZONTAL);
		assertEquals(3, bars.size());
		// In horizontal mode the middle column ends at 80, so its bar runs from 80 to 82 and is
		// 400 tall.
		assertEquals(new RectF(80, 0, 82, 400), bars.get(1));
	}
}
