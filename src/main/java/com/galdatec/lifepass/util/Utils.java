package com.galdatec.lifepass.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Utils {

	/** a price without a needless ".0": 8.0 gives "8", 8.5 gives "8.5" */
	public static String doubleTrans(double d) {
		if (d == Math.rint(d)) {
			return String.valueOf((long) d);
		}
		return String.valueOf(d);
	}

	public static double stringToDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** the page a shared link opens: 5 a goods, 6 a designed page, 7 a store */
	public static String getFoundUrl(int shareType, String linkId) {
		switch (shareType) {
			case 5:
				return UrlUtil.url("wap.php?c=Mall&a=detail&goods_id=" + linkId);
			case 6:
				return UrlUtil.url("wap.php?c=Diypage&a=page&page_id=" + linkId);
			case 7:
				return UrlUtil.url("wap.php?c=Mall&a=store&store_id=" + linkId);
			default:
				return UrlUtil.url("wap.php");
		}
	}

	/** whether this app's process is the one the user sees */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
