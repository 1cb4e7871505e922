package com.galdatec.lifepass.dialog;

import android.content.Context;

/** A notice with one button (确定). */
public class InteractiveSingleBtnDialog extends InteractiveDialog {

	public InteractiveSingleBtnDialog(Context context) {
		super(context);
		hideCancel();
		setCancelable(false);
	}
}
