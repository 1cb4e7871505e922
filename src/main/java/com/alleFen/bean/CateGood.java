package com.alleFen.bean;

/** One goods of a seckill category, with its store's delivery terms (the server's field names). */
public class CateGood {

	public String goods_id;
	public String store_id;
	public String sort_id;
	public String store_name;
	public String product_name;
	public String product_image;
	public String discount_number;
	public String stock_num;
	public String delivery_time;
	public String delivery_time_type;
	public String delivery_money;
	public String price;
	public String product_price;
}
