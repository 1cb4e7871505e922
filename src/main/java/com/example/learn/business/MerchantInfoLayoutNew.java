/*
 * Shows one store's details as a single scrollable text block of five labelled lines joined by
 * newlines. The constructor builds the padded text view, and initViewData fills it; calling it
 * again replaces the text.
 */
package com.example.learn.business;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.business.ScrollableViewProvider;
import com.galdatec.lifepass.business.ScrollableViewProviderNew;
import com.galdatec.lifepass.model.ShopInFoResultModel;

/** The store info page: name, address, phone, hours and notice. */
public class MerchantInfoLayoutNew extends ScrollView implements ScrollableViewProvider, ScrollableViewProviderNew {

	private final TextView tvInfo;

	public MerchantInfoLayoutNew(Context context) {
		super(context);
		tvInfo = new TextView(context);
		// This is 16 dp in pixels; on a screen of density 3 it is 48 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		tvInfo.setPadding(padding, padding, padding, padding);
		// Sets the line height to 1.5 times the font's, with no extra fixed spacing.
		tvInfo.setLineSpacing(0, 1.5f);
		addView(tvInfo);
	}

	public void initViewData(ShopInFoResultModel model) {
		tvInfo.setText(SHTApp.getForeign("商家名称：") + model.name + "\n" + SHTApp.getForeign("地址：") + model.address + "\n"
				+ SHTApp.getForeign("电话：") + model.phone + "\n" + SHTApp.getForeign("营业时间：") + model.business_hours + "\n"
				+ SHTApp.getForeign("公告：") + model.notice);
	}

	@Override
	public View getScrollableView() {
		return this;
	}
}
