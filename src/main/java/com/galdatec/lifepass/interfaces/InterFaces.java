package com.galdatec.lifepass.interfaces;

public class InterFaces {

	/** The choices of the contact popup (ShowKefuPopupWindow). */
	public interface OnDialogClickListenerKeFu {
		void onPhone(String phone);

		void jumpWeb(String url);

		void onCancel();
	}
}
