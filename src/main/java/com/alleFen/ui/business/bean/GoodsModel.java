package com.alleFen.ui.business.bean;

import com.galdatec.lifepass.model.PeiCanModel;

import java.util.List;

/** One entry of a goods' price table: the values of one spec combination. */
public class GoodsModel {
	/** a url, or an object with "image" */
	public Object reg_img;
	public String spec_val_desc;
	public String price;
	public String old_price;
	public String max_num;
	public String stock_num;
	public double seckill_price;
	public List<PeiCanModel> properties;
}
