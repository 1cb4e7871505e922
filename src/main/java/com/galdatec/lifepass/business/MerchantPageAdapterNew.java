/*
 * Serves three fixed views (food, comment, info) to a ViewPager in that order. Each view is built
 * once by the caller and is added to or removed from the pager's container as the pager asks, so
 * the same object is both the page key and the page itself.
 */
package com.galdatec.lifepass.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.example.learn.business.MerchantCommentLayoutNew;
import com.example.learn.business.MerchantInfoLayoutNew;
import com.galdatec.lifepass.SHTApp;

/** The store page's three pages: goods, comments, store info. */
public class MerchantPageAdapterNew extends PagerAdapter {

	/**
	 * Page views in pager order; the array index is the page position.
	 */
	private final View[] pages;

	public MerchantPageAdapterNew(Context context, MerchantFoodLayoutNew food, MerchantCommentLayoutNew comment,
			MerchantInfoLayoutNew info) {
		pages = new View[]{food, comment, info};
	}

	public Object getItem(int position) {
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles follow the same order as the pages and pass through SHTApp.getForeign; a position
		// outside 0 to 2 throws.
		return SHTApp.getForeign(new String[]{"商品", "评价", "商家"}[position]);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
