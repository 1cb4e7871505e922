// Stand-in for Huawei HMS Push 2.x (com.huawei.hms, not served here): the receiver base that turns the broadcast
// "com.huawei.android.push.intent.RECEIVE" (extra "type": token with "device_token", message with byte[]
// "msg_data", event with "event" = an Event name) into the callbacks the app overrides.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

	public enum Event {
		NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
		if ("token".equals(type)) {
			onToken(context, intent.getStringExtra("device_token"), extras);
		} else if ("message".equals(type)) {
			onPushMsg(context, intent.getByteArrayExtra("msg_data"), extras);
		} else if ("event".equals(type)) {
			onEvent(context, Event.valueOf(intent.getStringExtra("event")), extras);
		}
	}

	public void onToken(Context context, String token, Bundle extras) {
	}

	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		return false;
	}

	public void onEvent(Context context, Event event, Bundle extras) {
	}
}
