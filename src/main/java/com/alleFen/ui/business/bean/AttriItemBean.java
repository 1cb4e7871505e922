package com.alleFen.ui.business.bean;

/** One value of an attribute group and whether it is chosen. */
public class AttriItemBean {
	public String value;
	public boolean isSelect;

	public AttriItemBean(String value, boolean isSelect) {
		this.value = value;
		this.isSelect = isSelect;
	}
}
