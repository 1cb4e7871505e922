// Stand-in for the DD (Dongdong) intercom SDK's logger (com.gViewerX.util).
package com.gViewerX.util;

import android.util.Log;

public class LogUtils {
	public static void e(String msg) {
		Log.e("gViewerX", msg);
	}
}
