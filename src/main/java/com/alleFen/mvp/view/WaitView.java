package com.alleFen.mvp.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.galdatec.lifepass.SHTApp;

/** The wait dialog and the toasts of one screen (activity or fragment). */
public class WaitView {

	private ProgressDialog dialog;

	public void showWaitDialog(Context context, String msg) {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCancelable(false);
		}
		dialog.setMessage(msg);
		dialog.show();
	}

	public void hideWaitDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void showToast(Context context, String msg) {
		if (msg != null && !msg.isEmpty()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static String loading() {
		return SHTApp.getForeign("加载中……");
	}
}
