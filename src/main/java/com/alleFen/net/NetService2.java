package com.alleFen.net;

import android.content.Context;

import com.alleFen.netmodle.NetService;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The backend client of the seckill and member screens (the same requests as NetService). */
public class NetService2 {

	private static NetService2 instance;

	public static NetService2 getInstance(Context context) {
		if (instance == null) {
			instance = new NetService2();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	private static <T> void call(String path, Map<String, String> form, final HttpDataSubscriber<T> subscriber) {
		NetService.post(path, form, NetService.typeOf(subscriber), new NetService.Callback() {
			@Override
			public void onResult(Object result, String msg) {
				subscriber.onSuccess((T) result);
			}

			@Override
			public void onError(int code, String msg) {
				subscriber._onError(code, msg);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static <T> void callList(String path, Map<String, String> form, final HttpListDataSubscriber<T> subscriber) {
		NetService.post(path, form, TypeToken.getParameterized(List.class, NetService.typeOf(subscriber)).getType(),
				new NetService.Callback() {
					@Override
					public void onResult(Object result, String msg) {
						subscriber.onSuccess(result == null ? new ArrayList<T>() : (List<T>) result, msg);
					}

					@Override
					public void onError(int code, String msg) {
						subscriber._onError(code, msg);
					}
				});
	}

	public <T> void getSeckillConfig(HttpDataSubscriber<T> subscriber) {
		call("api/seckill/config", NetService.bodyMap(), subscriber);
	}

	public <T> void getSeckillTopGood(int page, double lat, double lng, HttpDataSubscriber<T> subscriber) {
		call("api/seckill/top", NetService.form("page", String.valueOf(page), "lat", String.valueOf(lat),
				"lng", String.valueOf(lng)), subscriber);
	}

	public <T> void getSeckillCateGood(int page, double lat, double lng, String cateId, HttpDataSubscriber<T> subscriber) {
		call("api/seckill/goods", NetService.form("page", String.valueOf(page), "lat", String.valueOf(lat),
				"lng", String.valueOf(lng), "cate_id", cateId), subscriber);
	}

	public <T> void getMembershipCard(HttpDataSubscriber<T> subscriber) {
		call("api/member/card", NetService.bodyMap(), subscriber);
	}

	public <T> void saveOrder(HttpDataSubscriber<T> subscriber) {
		call("api/member/order/save", NetService.bodyMap(), subscriber);
	}

	public <T> void myOrder(HttpListDataSubscriber<T> subscriber) {
		callList("api/member/orders", NetService.bodyMap(), subscriber);
	}
}
