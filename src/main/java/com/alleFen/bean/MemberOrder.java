package com.alleFen.bean;

/** A bought membership card: order number, card, amount, time and status. */
public class MemberOrder {

	public String order_sn;
	public String card_name;
	public String amount;
	public String add_time;
	public String status;
}
