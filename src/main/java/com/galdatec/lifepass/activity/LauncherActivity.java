package com.galdatec.lifepass.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galdatec.lifepass.R;
import com.galdatec.lifepass.util.CommonUtil;

/** The start: one button per top-level screen. */
public class LauncherActivity extends AppCompatActivity {

	/** label, screen; each top-level screen adds its line */
	private static final Object[][] ENTRIES = {
			{"秒杀", com.alleFen.mvp.activity.SeckillActivity.class},
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		LinearLayout entries = findViewById(R.id.launcher_entries);
		for (final Object[] entry : ENTRIES) {
			Button button = new Button(this);
			button.setText((String) entry[0]);
			button.setOnClickListener(v -> startActivity(new Intent(this, (Class<?>) entry[1])));
			entries.addView(button);
		}
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			CommonUtil.handlerUrl(this, url);
		}
	}
}
