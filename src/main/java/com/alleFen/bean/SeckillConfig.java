package com.alleFen.bean;

import java.util.List;

/** The seckill's title and the categories it sells in. */
public class SeckillConfig {

	public String title;
	public List<Cate> cate_list;

	public static class Cate {
		public String cate_id;
		public String cate_name;
	}
}
