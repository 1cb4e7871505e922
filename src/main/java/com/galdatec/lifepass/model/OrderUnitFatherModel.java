package com.galdatec.lifepass.model;

import java.util.List;

/** A spec group of a goods (e.g. size) with its values. */
public class OrderUnitFatherModel {
	public String name;
	public List<OrderUnitSonModel> list;
}
