// Stand-in for the GeTui push SDK (com.igexin.sdk): the intent service base; a start with extra "action"
// ("clientid" with "clientid", "payload" with byte[] "payload") becomes the callbacks the app overrides.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if ("clientid".equals(intent.getStringExtra("action"))) {
				onReceiveClientId(this, intent.getStringExtra("clientid"));
			} else if ("payload".equals(intent.getStringExtra("action"))) {
				onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public abstract void onReceiveClientId(Context context, String clientId);

	public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);
}
