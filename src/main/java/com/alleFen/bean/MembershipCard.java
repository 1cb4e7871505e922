package com.alleFen.bean;

/** The membership card on sale: its name, price, what it gives and how long it is valid. */
public class MembershipCard {

	public String card_id;
	public String name;
	public String price;
	public String content;
	public String validity;
}
