// Stand-in for the DD (Dongdong) intercom demo's preference helper (com.dd121.louyu.util): typed values in one
// SharedPreferences file, set up by the application with init(Context).
package com.dd121.louyu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences("dd_sp", Context.MODE_PRIVATE);
	}

	public static Object getParam(String key, Object defaultObject) {
		if (defaultObject instanceof Integer) {
			return prefs.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return prefs.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return prefs.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return prefs.getLong(key, (Long) defaultObject);
		}
		return prefs.getString(key, defaultObject == null ? null : defaultObject.toString());
	}

	public static void setParam(String key, Object object) {
		SharedPreferences.Editor editor = prefs.edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object == null ? null : object.toString());
		}
		editor.apply();
	}
}
