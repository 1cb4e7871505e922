/*
 * Shows the community screen, with a neighbourhood fragment in its content frame.
 */
package com.galdatec.lifepass.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourFragment;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

/** The community: hosts NeighbourFragment. */
public class CommunityMainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_main);
		setTitle(SHTApp.getForeign("邻里圈"));
		// Adds the fragment only on a fresh start. After recreation the fragment manager restores
		// the old one, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new NeighbourFragment()).commit();
		}
	}
}
