package com.galdatec.lifepass.model;

import com.alleFen.ui.business.bean.AttriItemBean;

import java.util.ArrayList;
import java.util.List;

/** An attribute group of a goods (e.g. taste): its values and how many may be chosen (num). */
public class PeiCanModel {
	public String id_;
	public String name;
	public int num;
	public List<String> val = new ArrayList<>();
	public List<AttriItemBean> list = new ArrayList<>();
}
