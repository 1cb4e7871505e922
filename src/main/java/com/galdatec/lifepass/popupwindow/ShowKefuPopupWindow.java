/*
 * Inflates popup_kefu into a full-width, content-high popup that shows the given phone number.
 * Tapping the number closes the popup and then reports onPhone with that number to the listener,
 * if set; tapping 取消 closes it and reports onCancel.
 */
package com.galdatec.lifepass.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.interfaces.InterFaces;

/** The contact choice: a title, the phone number (a tap dials it) and 取消. */
public class ShowKefuPopupWindow extends PopupWindow {

	private final TextView titleView;
	private InterFaces.OnDialogClickListenerKeFu listener;

	/** @param webUrl a web contact page; null when there is none */
	public ShowKefuPopupWindow(Activity activity, final String phone, final String webUrl) {
		// The last argument makes the popup focusable, so it takes input and an outside touch can
		// close it.
		super(LayoutInflater.from(activity).inflate(R.layout.popup_kefu, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		// Gives the popup an opaque white background drawable.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		titleView = view.findViewById(R.id.kefu_title);
		TextView phoneView = view.findViewById(R.id.kefu_phone);
		TextView cancel = view.findViewById(R.id.kefu_cancel);
		phoneView.setText(phone);
		cancel.setText(SHTApp.getForeign("取消"));
		// The popup closes before the listener runs; with no listener, a tap only closes it.
		phoneView.setOnClickListener(v -> {
			dismiss();
			if (listener != null) listener.onPhone(phone);
		});
		cancel.setOnClickListener(v -> {
			dismiss();
			if (listener != null) listener.onCancel();
		});
	}

	public void setOnDialogClickListener(InterFaces.OnDialogClickListenerKeFu listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
