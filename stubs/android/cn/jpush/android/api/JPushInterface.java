// Stand-in for the JPush SDK (cn.jpush.android, not served by a public registry): only the members the app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/** Registration makes a local id once and delivers it the way JPush does: the REGISTRATION broadcast and the register callback. */
public class JPushInterface {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
	}

	public static String getRegistrationID(Context context) {
		return prefs(context).getString("registration_id", "");
	}

	public static void init(Context context) {
		String id = getRegistrationID(context);
		if (id.isEmpty()) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
			prefs(context).edit().putString("registration_id", id).apply();
		}
		context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(context.getPackageName())
				.putExtra("cn.jpush.android.REGISTRATION_ID", id));
		context.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(context.getPackageName())
				.putExtra("type", "register").putExtra("cn.jpush.android.REGISTRATION_ID", id));
	}
}
