/*
 * Handles JPush broadcasts by their action string. When a custom message arrives, it saves the
 * "url" field of the message's JSON extra in JPushStore. When the user opens a notification, it
 * reads that saved url back and routes it. All other actions are only logged. The private helpers
 * at the end pick a screen from markers inside a URL and start it.
 */
package com.galdatec.lifepass.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.activity.KuaiDianActivity;
import com.galdatec.lifepass.activity.LauncherActivity;
import com.galdatec.lifepass.activity.NewKDInfoActivity;
import com.galdatec.lifepass.activity.NewKDOrderActivity;
import com.galdatec.lifepass.activity.WebViewActivity3;
import com.galdatec.lifepass.store.JPushStore;
import com.galdatec.lifepass.util.CommonUtil;
import com.galdatec.lifepass.util.Utils;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush2";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			Log.i(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			String extra = bundle.getString("cn.jpush.android.EXTRA");
			JPushStore jPushStore = new JPushStore(context);
			// The stored url is cleared and committed before parsing, so a message with no extra,
			// or with an extra that is not valid JSON, leaves no earlier url behind for a later
			// tap.
			jPushStore.putString("url", "");
			jPushStore.commit();
			if (extra != null) {
				try {
					JSONObject jsonObject = new JSONObject(extra);
					// optString gives an empty string when the JSON has no url key, which the open
					// branch treats the same as no url.
					jPushStore.putString("url", jsonObject.optString("url"));
					jPushStore.commit();
				} catch (Exception e) {
				}

			}

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			bundle.getString("cn.jpush.android.MESSAGE");
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			String url = new JPushStore(context).getString("url", null);

			// A null or empty url means no received message stored a link, so opening the
			// notification does nothing.
			if (url != null && !url.equals("")) {
				boolean isAppOnForeground = false;
				try {
					// If the foreground check throws, isAppOnForeground stays false and the
					// launcher path is taken.
					isAppOnForeground = Utils.isAppOnForeground(context);
				} catch (Exception e) {

				}


				if (isAppOnForeground) {
					CommonUtil.handlerUrl(context, url);
				} else {
					// In the background the url travels as an extra to LauncherActivity;
					// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
					// activity.
					Intent launchIntent = new Intent(context, LauncherActivity.class);
					launchIntent.putExtra("url", url);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(launchIntent);
				}
			}


		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.i(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Tests the URL's markers in the order written and acts on the first one found, using the text
	 * after that marker up to the end of the URL as the id; for example "...&cat=17" gives id "17"
	 * to NewKDInfoActivity. A URL with none of the markers opens in WebViewActivity3.
	 */
	private void handleUrl(Context context, String url, String name) {
		if (url.contains("cat_url=")) {
			String czid = url.substring(url.indexOf("cat_url=") + 8,
					url.length());
			// A marker at the very end of the URL gives an empty id, and then no screen opens.
			if (!TextUtils.isEmpty(czid)) {
				turnToInfoActivity(context, czid, name);
			}
		} else if (url.contains("#cat-")) {
			String czid = url.substring(url.indexOf("#cat-") + 5, url.length());
			if (!TextUtils.isEmpty(czid)) {
				turnToInfoActivity(context, czid, name);
			}
		} else if (url.contains("#cat-all")) {
			String czid = "all";
			turnToInfoActivity(context, czid, SHTApp.getForeign("全部"));
		} else if (url.contains("&cat-url=")) {
			String czid = url.substring(url.indexOf("&cat-url=") + 9,
					url.length());
			if (!TextUtils.isEmpty(czid)) {
				turnToInfoActivity(context, czid, name);
			}
		} else if (url.contains("&cat=")) {
			String czid = url.substring(url.indexOf("&cat=") + 5, url.length());
			if (!TextUtils.isEmpty(czid)) {
				turnToInfoActivity(context, czid, name);
			}
		} else if (url.contains("#shop-")) {
			// The text after "#shop-" becomes the store_id for NewKDOrderActivity, with no empty
			// check.
			String czid = url.substring(url.indexOf("#shop-") + 6,
					url.length());
			Intent intent = new Intent(context, NewKDOrderActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("store_id", czid);
			context.startActivity(intent);
		} else if (url.contains("a=index")) {
			Intent intent = new Intent(context, KuaiDianActivity.class);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, WebViewActivity3.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}
	}

	private void turnToInfoActivity(Context context, String czid, String name) {
		Intent intent = new Intent(context, NewKDInfoActivity.class);
		intent.putExtra("cat_url", czid);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}
}
