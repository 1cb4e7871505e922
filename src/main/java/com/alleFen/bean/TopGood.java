package com.alleFen.bean;

/** One of the seckill's top goods (the server's field names). */
public class TopGood {

	public String goods_id;
	public String store_id;
	public String product_name;
	public String product_image;
	public String discount_number;
	public String stock_num;
	public String price;
	public String product_price;
}
