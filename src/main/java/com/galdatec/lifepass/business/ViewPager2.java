package com.galdatec.lifepass.business;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The store page's pager (the project's own, over androidx's ViewPager). */
public class ViewPager2 extends ViewPager {

	public ViewPager2(Context context) {
		super(context);
	}

	public ViewPager2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
