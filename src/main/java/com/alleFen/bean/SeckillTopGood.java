package com.alleFen.bean;

import java.util.List;

/** One page of the seckill's top goods. */
public class SeckillTopGood {

	public List<TopGood> list;
}
