package com.galdatec.lifepass.activity;

import android.os.Bundle;
import android.widget.Button;

import com.galdatec.lifepass.SHTApp;

/** Shows the order it was given (type, orderId, coupons); 确认支付 ends it with result 130. */
public class ConfirmOrderActivityNewVersion extends PlainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button pay = new Button(this);
		pay.setText(SHTApp.getForeign("确认支付"));
		pay.setOnClickListener(v -> {
			setResult(130);
			finish();
		});
		content.addView(pay);
	}
}
