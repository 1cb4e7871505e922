// Stand-in for the OPPO push SDK (com.coloros.mcssdk, not served by a public registry): only the members the app calls.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

/** Supported where the ColorOS push service is installed; register makes a reg id once and hands it to the callback. */
public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public static boolean isSupportPush(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.coloros.mcs", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void register(Context context, String appKey, String appSecret, PushCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences("oppo_push_stand_in", Context.MODE_PRIVATE);
		String regId = prefs.getString(appKey, null);
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(appKey, regId).apply();
		}
		final String id = regId;
		new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(0, id));
	}
}
