/*
 * Collects an address in seven text fields built from HINTS and returns it as a GroupAddress. The
 * fields and the model's properties line up by index, so the order of HINTS must match the text(i)
 * calls in the save listener.
 */
package com.galdatec.lifepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.model.GroupAddress;

/** The user enters an address; 保存 ends the screen with result 250 and the GroupAddress "model". */
public class SHAddressManagerActivity extends PlainActivity {

	private static final String[] HINTS = {"姓名", "电话", "省", "市", "区", "详细地址", "邮编"};
	private final EditText[] fields = new EditText[HINTS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (int i = 0; i < HINTS.length; i++) {
			fields[i] = new EditText(this);
			fields[i].setHint(SHTApp.getForeign(HINTS[i]));
			content.addView(fields[i]);
		}
		Button save = new Button(this);
		save.setText(SHTApp.getForeign("保存"));
		save.setOnClickListener(v -> {
			GroupAddress model = new GroupAddress();
			String id = getIntent().getStringExtra("adress_id");
			// Keeps the caller's adress_id when one is given; otherwise the current time in
			// milliseconds becomes a new id. An edited address keeps its id, and a new one gets a
			// fresh one.
			model.adress_id = TextUtils.isEmpty(id) ? String.valueOf(System.currentTimeMillis()) : id;
			model.name = text(0);
			model.phone = text(1);
			model.province_txt = text(2);
			model.city_txt = text(3);
			model.area_txt = text(4);
			model.adress = text(5);
			model.zipcode = text(6);
			setResult(250, new Intent().putExtra("model", model));
			finish();
		});
		content.addView(save);
	}

	private String text(int i) {
		// Not trimmed; an empty field gives an empty string.
		return fields[i].getText().toString();
	}
}
