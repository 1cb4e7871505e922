package com.galdatec.lifepass.model;

import java.io.Serializable;

/** A delivery address (or a picked place: name, lng, lat). */
public class GroupAddress implements Serializable {
	public String adress_id, name, phone, province_txt, city_txt, area_txt, adress, zipcode;
	public double lng, lat;
}
