/*
 * Thin wrappers that convert between JSON and objects through the Gson instance held by SHTApp.
 */
package com.galdatec.lifepass.util;

import com.galdatec.lifepass.SHTApp;

public class JsonUtil {

	public static <T> T objectFromJson(String json, Class<T> type) {
		return SHTApp.gson.fromJson(json, type);
	}

	public static String jsonFromObject(Object object) {
		return SHTApp.gson.toJson(object);
	}
}
