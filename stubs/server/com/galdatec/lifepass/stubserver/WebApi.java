/*
 * Stand-in for the backend's endpoints of the in-app web page (part of the app's own backend, which
 * cannot be had here): api/location/change converts a Baidu (BD-09) coordinate into the GCJ-02
 * coordinate that the Gaode, Tencent and Google map apps take.
 */
package com.galdatec.lifepass.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebApi {

	static void register(StubServer server) {
		server.route("api/location/change", request -> {
			double lng, lat;
			try {
				lng = Double.parseDouble(request.param("baidu_lng"));
				lat = Double.parseDouble(request.param("baidu_lat"));
			} catch (NumberFormatException e) {
				throw new StubServer.ApiError(1, "bad coordinate");
			}
			// BD-09 -> GCJ-02: remove Baidu's offset (the published inverse of its encryption)
			double x = lng - 0.0065, y = lat - 0.006;
			double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
			double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
			Map<String, String> result = new LinkedHashMap<>();
			result.put("lng", String.valueOf(z * Math.cos(theta)));
			result.put("lat", String.valueOf(z * Math.sin(theta)));
			return result;
		});
	}
}
