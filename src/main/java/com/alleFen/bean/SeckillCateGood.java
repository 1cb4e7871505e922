package com.alleFen.bean;

import java.util.List;

/** One page of a seckill category's goods. */
public class SeckillCateGood {

	public List<CateGood> list;
}
