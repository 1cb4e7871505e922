package com.galdatec.lifepass.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galdatec.lifepass.activity.WebViewActivity;

public class CommonUtil {

	/** Opens the native screen that the url names, else the web page on it. */
	public static void handlerUrl(Context context, String url) {
		if (IntentByUrlUtils.handleUrl(context, url, "", true)) return;
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
