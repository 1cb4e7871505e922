package com.galdatec.lifepass.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder for issue 6's store page: shows the extras it was opened with. */
public class NewKDOrderActivity_NewVison extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("store_id=" + getIntent().getStringExtra("store_id") + "\ngoods_id="
				+ getIntent().getStringExtra("goods_id") + "\nsort_id=" + getIntent().getStringExtra("sort_id"));
		setContentView(text);
	}
}
