/*
 * Builds one equal-width text tab per adapter page when setViewPager is called and colours the
 * pager's current tab. It then listens to the pager so that each page change recolours the tabs.
 * The pager's callbacks are also forwarded to the listener set by setSmartPageChangeListener. That
 * listener is read at each callback, so it may be set before or after the pager.
 */
package com.galdatec.lifepass.business;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdatec.lifepass.SHTApp;

/** A tab strip: one tab per page of its pager, the current one in the head colour; a tap shows that page. */
public class SmartTabLayout1 extends LinearLayout {

	private ViewPager.OnPageChangeListener smartListener;

	public SmartTabLayout1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(final ViewPager pager) {
		// Clears old tabs, so a second call rebuilds the strip from the current adapter.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			final int index = i;
			tab.setOnClickListener(v -> pager.setCurrentItem(index));
			// Width 0 with weight 1 splits the strip evenly; for example, three tabs each take a
			// third.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Colours the starting tab, since no page change has happened yet to trigger
		// onPageSelected.
		select(pager.getCurrentItem());
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (smartListener != null) {
					smartListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				select(position);
				if (smartListener != null) {
					smartListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (smartListener != null) {
					smartListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	public void setTitle(int index, String title) {
		// Indexes past the last tab are ignored.
		if (index < getChildCount()) {
			((TextView) getChildAt(index)).setText(title);
		}
	}

	public void setSmartPageChangeListener(ViewPager.OnPageChangeListener listener) {
		smartListener = listener;
	}

	/**
	 * The matching tab gets SHTApp.mobile_head_color and every other tab dark grey.
	 */
	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? SHTApp.mobile_head_color : Color.DKGRAY);
		}
	}
}
