/*
 * A screen built in code: a padded vertical list inside a scroll view. Its first line is the
 * class's simple name, followed by one "key: value" line per extra. Subclasses add their own views
 * to content after calling super.onCreate.
 */
package com.galdatec.lifepass.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The plainest screen: shows its name and what it was given (the extras). */
public class PlainActivity extends AppCompatActivity {

	protected LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(32, 32, 32, 32);
		TextView text = new TextView(this);
		// getClass gives the runtime subclass, so KuaiDianActivity, for example, shows its own
		// name.
		StringBuilder sb = new StringBuilder(getClass().getSimpleName());
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) sb.append('\n').append(key).append(": ").append(extras.get(key));
		}
		text.setText(sb);
		content.addView(text);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(content);
		setContentView(scroll);
	}
}
