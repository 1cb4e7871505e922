/*
 * Holds converted latitude and longitude as strings, read through getters.
 */
package com.galdatec.lifepass.model;

/** Converted coordinates. */
public class LocateChangeResultModel {
	private String lat, lng;

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
