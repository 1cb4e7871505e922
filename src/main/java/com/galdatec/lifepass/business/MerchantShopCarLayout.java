/*
 * Shows a store's cart count and total on the settle bar. refresh sums counts, and price times
 * counts, over the cart lines that SHTApp.getCart returns for that store, then writes both texts.
 */
package com.galdatec.lifepass.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.model.KDGoodsModel;
import com.galdatec.lifepass.util.Utils;

/** The settle bar: how many goods a store's cart holds and what they cost. */
public class MerchantShopCarLayout extends LinearLayout {

	private final TextView tvCount;
	private final TextView tvTotal;

	public MerchantShopCarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.merchant_shop_car_layout, this);
		tvCount = findViewById(R.id.tv_car_count);
		tvTotal = findViewById(R.id.tv_car_total);
		// A null store id skips the sum, so the bar starts at zero items and a zero total.
		refresh(null);
	}

	public void refresh(String store_id) {
		int count = 0;
		double total = 0;
		if (store_id != null) {
			for (KDGoodsModel goods : SHTApp.getCart(store_id).values()) {
				count += goods.counts;
				total += goods.price * goods.counts;
			}
		}
		tvCount.setText(SHTApp.getForeign("共") + count + SHTApp.getForeign("件"));
		// Rounds to cents first: two items at 3.333 give 6.666, times 100 is 666.6, which rounds
		// to 667 and shows as 6.67 after the currency symbol.
		tvTotal.setText(SHTApp.currency_symbol + Utils.doubleTrans(Math.round(total * 100) / 100.0));
	}
}
