/*
 * Shows a dialog from dialog_interactive with localized 确定 and 取消 buttons. Either button closes
 * the dialog, then tells the listener, if one is set, which button was pressed. Subclasses call
 * hideCancel to leave a single button.
 */
package com.galdatec.lifepass.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

/** A question with a title, a text, 取消 and 确定. */
public class InteractiveDialog extends Dialog {

	/**
	 * Protected so subclasses can change the title and summary views.
	 */
	protected final TextView titleView, summaryView;
	private OnDialogClickListener listener;

	public InteractiveDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_interactive);
		titleView = findViewById(R.id.dialog_title);
		summaryView = findViewById(R.id.dialog_summary);
		TextView ok = findViewById(R.id.dialog_ok);
		TextView cancel = findViewById(R.id.dialog_cancel);
		ok.setText(SHTApp.getForeign("确定"));
		cancel.setText(SHTApp.getForeign("取消"));
		ok.setOnClickListener(v -> {
			// The dialog closes first, whatever the listener does; with no listener, a tap only
			// closes it.
			dismiss();
			if (listener != null) listener.onOk();
		});
		cancel.setOnClickListener(v -> {
			dismiss();
			if (listener != null) listener.onCancel();
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setSummary(String summary) {
		summaryView.setText(summary);
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.listener = listener;
	}

	protected void hideCancel() {
		findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
	}
}
