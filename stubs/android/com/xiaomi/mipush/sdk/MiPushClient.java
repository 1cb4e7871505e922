// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, not served by a public registry): only the members the app calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/** registerPush makes a reg id once and delivers the "register" command result to the app's receiver. */
public class MiPushClient {

	public static void registerPush(Context context, String appId, String appKey) {
		SharedPreferences prefs = context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
		String regId = prefs.getString(appId, null);
		if (regId == null) {
			regId = UUID.randomUUID().toString();
			prefs.edit().putString(appId, regId).apply();
		}
		context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName())
				.putExtra("type", "command").putExtra("command", "register")
				.putExtra("command_args", new String[]{regId}).putExtra("result_code", 0L));
	}
}
