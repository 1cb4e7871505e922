package com.alleFen.mvp.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.alleFen.mvp.view.WaitView;

/** Base of the MVP screens: the wait dialog and toasts that presenters ask for. */
public class BaseMvpActivity extends AppCompatActivity {

	private final WaitView waitView = new WaitView();

	public void showWaitDialog(String msg) {
		waitView.showWaitDialog(this, msg);
	}

	public void showWaitDialog() {
		showWaitDialog(WaitView.loading());
	}

	public void hideWaitDialog() {
		waitView.hideWaitDialog();
	}

	public void showToast(String msg) {
		waitView.showToast(this, msg);
	}

	@Override
	protected void onDestroy() {
		hideWaitDialog();
		super.onDestroy();
	}
}
