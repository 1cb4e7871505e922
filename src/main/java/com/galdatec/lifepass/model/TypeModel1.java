package com.galdatec.lifepass.model;

/** A chosen spec value of a cart line. */
public class TypeModel1 {
	public String id;
	public String name;
	public String spec_id;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSpec_id(String spec_id) {
		this.spec_id = spec_id;
	}
}
