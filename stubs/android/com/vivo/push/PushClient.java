// Stand-in for the vivo push SDK (com.vivo.push, not served by a public registry): only the members the app calls.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/** Supported where the vivo push service is installed; turnOnPush makes a reg id once and delivers it to the app's receiver. */
public class PushClient {

	private static PushClient instance;
	private final Context context;
	private boolean initialized;

	private PushClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushClient getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushClient(context);
		}
		return instance;
	}

	public boolean isSupport() {
		try {
			context.getPackageManager().getPackageInfo("com.vivo.pushservice", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void initialize() {
		initialized = true;
	}

	public void turnOnPush(IPushActionListener listener) {
		if (!initialized) {
			throw new IllegalStateException("PushClient.initialize() first");
		}
		SharedPreferences prefs = context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE);
		String regId = prefs.getString("regId", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("regId", regId).apply();
		}
		listener.onStateChanged(0);
		context.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(context.getPackageName())
				.putExtra("type", "regid").putExtra("regId", regId));
	}
}
