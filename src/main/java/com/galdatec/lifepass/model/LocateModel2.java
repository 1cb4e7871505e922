package com.galdatec.lifepass.model;

/** A page's navigation target (map_navigation). */
public class LocateModel2 {
	public String lng, lat, address;
}
