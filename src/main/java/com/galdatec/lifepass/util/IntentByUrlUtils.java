package com.galdatec.lifepass.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.activity.KuaiDianActivity;
import com.galdatec.lifepass.activity.NewKDInfoActivity;
import com.galdatec.lifepass.activity.NewKDOrderActivity;

/** Links that name a native screen (the rules of MyReceiver.handleUrl): the screen opens instead of the page. */
public class IntentByUrlUtils {

	/**
	 * @param name the title given to the screen
	 * @param open false only asks whether the url names a native screen
	 * @return true when the url names a native screen (which is then opened)
	 */
	public static boolean handleUrl(Context context, String url, String name, boolean open) {
		if (TextUtils.isEmpty(url)) return false;
		Intent intent;
		if (url.contains("cat_url=")) {
			intent = info(context, url.substring(url.indexOf("cat_url=") + 8), name);
		} else if (url.contains("#cat-all")) {
			intent = info(context, "all", SHTApp.getForeign("全部"));
		} else if (url.contains("#cat-")) {
			intent = info(context, url.substring(url.indexOf("#cat-") + 5), name);
		} else if (url.contains("&cat-url=")) {
			intent = info(context, url.substring(url.indexOf("&cat-url=") + 9), name);
		} else if (url.contains("&cat=")) {
			intent = info(context, url.substring(url.indexOf("&cat=") + 5), name);
		} else if (url.contains("#shop-")) {
			intent = new Intent(context, NewKDOrderActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("store_id", url.substring(url.indexOf("#shop-") + 6));
		} else if (url.contains("a=index")) {
			intent = new Intent(context, KuaiDianActivity.class);
		} else {
			return false;
		}
		if (open) {
			if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		return true;
	}

	private static Intent info(Context context, String czid, String name) {
		Intent intent = new Intent(context, NewKDInfoActivity.class);
		intent.putExtra("cat_url", czid);
		intent.putExtra("name", name);
		return intent;
	}
}
