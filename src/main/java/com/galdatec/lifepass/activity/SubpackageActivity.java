/*
 * Parses the orderString extra as a JSON array of goods. It lists each line with its name, detail,
 * count and unit price, then shows a total rounded to cents.
 */
package com.galdatec.lifepass.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.model.KDGoodsModel;
import com.galdatec.lifepass.util.Utils;

/** The group order: shows the goods of the order it was given (extras orderString and store_id). */
public class SubpackageActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subpackage);
		// Gson returns null for a null or empty string, and the loop below treats that as no
		// goods.
		KDGoodsModel[] goods = SHTApp.gson.fromJson(getIntent().getStringExtra("orderString"), KDGoodsModel[].class);
		StringBuilder text = new StringBuilder(SHTApp.getForeign("拼单") + " " + getIntent().getStringExtra("store_id"));
		double total = 0;
		for (KDGoodsModel line : goods == null ? new KDGoodsModel[0] : goods) {
			text.append("\n").append(line.product_name).append(" ").append(line.detail == null ? "" : line.detail)
					.append(" ×").append(line.counts).append(" ").append(SHTApp.currency_symbol)
					.append(Utils.doubleTrans(line.price));
			total += line.price * line.counts;
		}
		text.append("\n").append(SHTApp.getForeign("合计")).append(" ").append(SHTApp.currency_symbol)
				.append(Utils.doubleTrans(Math.round(total * 100) / 100.0));
		((TextView) findViewById(R.id.tv_order)).setText(text);
	}
}
