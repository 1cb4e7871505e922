package com.galdatec.lifepass.model;

/** A chosen attribute value of a cart line: its index, its attribute group's id and its name. */
public class TypeModel2 {
	public int id;
	public String list_id;
	public String name;
}
