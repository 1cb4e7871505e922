// Stand-in for the GeTui push SDK (com.igexin.sdk, not served by a public registry): only the members the app calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * initialize starts the app's push service and makes a client id once; the id is delivered to the
 * registered intent service the way GeTui does, by starting it with the id.
 */
public class PushManager {

	private static final PushManager INSTANCE = new PushManager();
	private String clientId;
	private Class<? extends GTIntentService> intentService;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context, Class<? extends Service> userService) {
		context.startService(new Intent(context, userService));
		SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
		clientId = prefs.getString("cid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("cid", clientId).apply();
		}
		deliver(context);
	}

	public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
		intentService = service;
		deliver(context);
	}

	private void deliver(Context context) {
		if (clientId != null && intentService != null) {
			context.startService(new Intent(context, intentService).putExtra("action", "clientid").putExtra("clientid", clientId));
		}
	}
}
