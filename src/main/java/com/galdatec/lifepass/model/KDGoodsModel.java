/*
 * Holds one cart line's goods data as public fields, set directly or through setters.
 * MerchantShopCarLayout reads counts and price from each line to sum a store's cart. The three
 * collection setters copy their argument, so later changes to the caller's map or list leave the
 * line unchanged.
 */
package com.galdatec.lifepass.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One line of a store's cart: a goods with its chosen specs and attributes and how many. */
public class KDGoodsModel {
	/**
	 * Quantity on this line; the settle bar adds it to the item count and multiplies it by price
	 * for the total.
	 */
	public int counts;
	public String detail;
	public String product_name;
	public double product_price;
	public String product_id;
	public double packing_charge;
	public String store_id;
	public boolean has_format;
	public String product_image;
	public String store_img;
	public String store_name;
	public int max_num;
	public int min_num;
	public String extra_price;
	public double start_send_money;
	public int limit_type;
	public boolean is_seckill_price;
	/**
	 * Unit price used for the cart total; product_price and o_price are not read by the settle
	 * bar.
	 */
	public double price;
	public double o_price;
	public int stock;
	public String unit;
	public Map<String, String> indexMap;
	public List<TypeModel2> typeList2;
	public Map<String, Integer> indexLitleMap;
	/**
	 * Starts as an empty list, unlike the other three collections, which stay null until their
	 * setters run.
	 */
	public List<TypeModel1> typeList1 = new ArrayList<>();

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setProduct_price(double product_price) {
		this.product_price = product_price;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setPacking_charge(double packing_charge) {
		this.packing_charge = packing_charge;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setHas_format(boolean has_format) {
		this.has_format = has_format;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	public void setStore_img(String store_img) {
		this.store_img = store_img;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public void setMax_num(int max_num) {
		this.max_num = max_num;
	}

	public void setMin_num(int min_num) {
		this.min_num = min_num;
	}

	public void setExtra_price(String extra_price) {
		this.extra_price = extra_price;
	}

	public void setStart_send_money(double start_send_money) {
		this.start_send_money = start_send_money;
	}

	public void setLimit_type(int limit_type) {
		this.limit_type = limit_type;
	}

	public void setIs_seckill_price(boolean is_seckill_price) {
		this.is_seckill_price = is_seckill_price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setO_price(double o_price) {
		this.o_price = o_price;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Copies the map; a null argument throws NullPointerException from the HashMap constructor.
	 */
	public void setIndexMap(HashMap<String, String> indexMap) {
		this.indexMap = new HashMap<>(indexMap);
	}

	public void setTypeList2(ArrayList<TypeModel2> typeList2) {
		this.typeList2 = new ArrayList<>(typeList2);
	}

	public void setIndexLitleMap(HashMap<String, Integer> indexLitleMap) {
		this.indexLitleMap = new HashMap<>(indexLitleMap);
	}
}
