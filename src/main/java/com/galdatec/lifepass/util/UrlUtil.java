package com.galdatec.lifepass.util;

import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

/** Builds every backend URL from one setting: the string resource server_url, or the system property lifepass.server. */
public class UrlUtil {

	public static String getServer() {
		String server = System.getProperty("lifepass.server");
		if (server == null || server.isEmpty()) {
			server = SHTApp.applicationContext.getString(R.string.server_url);
		}
		return server.endsWith("/") ? server : server + "/";
	}

	public static String url(String path) {
		return getServer() + path;
	}

	public static String getNewGroupData() {
		return url("api/group/now");
	}

	public static String locationChange() {
		return url("api/location/change");
	}
}
