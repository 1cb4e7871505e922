package com.alleFen.mvp.bean;

import java.util.ArrayList;
import java.util.List;

/** One page of a list; a missing list is an empty page. */
public class BaseListEntity<T> extends BaseEntity {

	private List<T> listData = new ArrayList<>();

	public List<T> getListData() {
		return listData;
	}

	public void setListData(List<T> listData) {
		this.listData = listData == null ? new ArrayList<T>() : listData;
	}
}
