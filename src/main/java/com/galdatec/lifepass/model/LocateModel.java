package com.galdatec.lifepass.model;

/** A located place: city, coordinates and its description. */
public class LocateModel {
	public String cityName;
	public double lat;
	public double lng;
	public String locateName;
}
