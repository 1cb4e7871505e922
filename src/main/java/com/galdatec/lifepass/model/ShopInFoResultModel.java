package com.galdatec.lifepass.model;

/** A store as the store page shows it (api/store/info). */
public class ShopInFoResultModel {
	public String store_id;
	public String name;
	public String image;
	public String phone;
	public String address;
	public String business_hours;
	public String notice;
	public String extra_price;
	public double start_send_money;

	public String getStore_id() {
		return store_id;
	}
}
