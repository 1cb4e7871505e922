package com.alleFen.ui.business.bean;

import com.galdatec.lifepass.model.OrderUnitFatherModel;
import com.galdatec.lifepass.model.PeiCanModel;
import com.google.gson.JsonObject;

import java.util.List;

/** A goods of a store; the detail adds its spec groups, its price table keyed by spec ids ("12_34") and its attribute groups. */
public class GoodsDetailBean {
	public String goods_id;
	public String store_id;
	public String name;
	public String image;
	public String describe;
	public String unit;
	public double price;
	public double o_price;
	public double packing_charge;
	public int min_num;
	public int max_num;
	public int stock_num;
	public int limit_type;
	public boolean is_seckill_price;
	/** whether it has specs or attributes (the list's rows; the detail carries them) */
	public boolean has_format;
	public List<OrderUnitFatherModel> spec_list;
	public JsonObject list;
	public List<PeiCanModel> properties_list;
}
