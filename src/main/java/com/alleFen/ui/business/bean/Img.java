package com.alleFen.ui.business.bean;

/** A spec's picture when it comes as an object. */
public class Img {
	public String image;
}
