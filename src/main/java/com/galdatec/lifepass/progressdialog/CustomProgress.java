/*
 * Dialog that shows dialog_progress; setMessage writes its text into progress_message.
 */
package com.galdatec.lifepass.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.galdatec.lifepass.R;

/** A busy spinner with a message. */
public class CustomProgress extends Dialog {

	/**
	 * The layout is set here, so setMessage works right after construction.
	 */
	public CustomProgress(Context context) {
		super(context);
		setContentView(R.layout.dialog_progress);
	}

	public void setMessage(String msg) {
		((TextView) findViewById(R.id.progress_message)).setText(msg);
	}
}
