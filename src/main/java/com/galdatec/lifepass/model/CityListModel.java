package com.galdatec.lifepass.model;

/** A city (area) chosen before, as DBSelectInfo reads it back from the City table. */
public class CityListModel {
	public String area_id;
	public String area_name;
	public String area_id_s;
	public String area_name_s;
}
