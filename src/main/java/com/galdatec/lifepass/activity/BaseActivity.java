package com.galdatec.lifepass.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.progressdialog.CustomProgress;

/** Base of the screens: sets the layout that getConentLayout names, then lets the screen find its views. */
public abstract class BaseActivity extends AppCompatActivity {

	private CustomProgress progress;

	public abstract int getConentLayout();

	public abstract void ininlayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getConentLayout());
		ininlayout();
	}

	/** Paints a title bar in the app's colour. */
	public void changeBackgroundResources(View view) {
		view.setBackgroundColor(SHTApp.mobile_head_color);
	}

	public void showProgressDialog(String msg, boolean isCanCancel) {
		if (progress == null) progress = new CustomProgress(this);
		progress.setMessage(msg);
		progress.setCancelable(isCanCancel);
		progress.show();
	}

	public void showProgressDialog(String msg) {
		showProgressDialog(msg, true);
	}

	public void updateProgressContent(String msg) {
		if (progress != null) progress.setMessage(msg);
	}

	public void hideProgressDialog() {
		if (progress != null) progress.dismiss();
	}
}
