// Stand-in for the vivo push SDK (com.vivo.push): the receiver base that turns the broadcast
// "com.vivo.pushclient.action.RECEIVE" (extra "type": regid with "regId", clicked with "skipContent") into callbacks.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		if ("regid".equals(type)) {
			onReceiveRegId(context, intent.getStringExtra("regId"));
		} else if ("clicked".equals(type)) {
			onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getStringExtra("skipContent")));
		}
	}

	public void onReceiveRegId(Context context, String regId) {
	}

	public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
	}
}
