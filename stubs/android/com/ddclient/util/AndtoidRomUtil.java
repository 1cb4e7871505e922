// Stand-in for the DD (Dongdong) intercom SDK (com.ddclient): which vendor ROM the phone runs, from its
// ROM properties, else its brand.
package com.ddclient.util;

import android.os.Build;

public class AndtoidRomUtil {

	public static boolean isEMUI() {
		return !prop("ro.build.version.emui").isEmpty() || "huawei".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.BRAND);
	}

	public static boolean isMIUI() {
		return !prop("ro.miui.ui.version.name").isEmpty() || "xiaomi".equalsIgnoreCase(Build.BRAND) || "redmi".equalsIgnoreCase(Build.BRAND);
	}

	private static String prop(String key) {
		try {
			Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, "");
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
