package com.galdatec.lifepass.model;

/** A spec value; id_ is its key in the goods' price table, sid its group's id. */
public class OrderUnitSonModel {
	public String id_;
	public String sid;
	public String name;
	public boolean isSelect;
	public String text_color;
	public String bg_color;
}
