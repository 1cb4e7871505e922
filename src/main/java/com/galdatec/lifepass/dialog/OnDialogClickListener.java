/*
 * Callback for the 确定 and 取消 buttons of InteractiveDialog.
 */
package com.galdatec.lifepass.dialog;

public interface OnDialogClickListener {
	void onOk();

	void onCancel();
}
