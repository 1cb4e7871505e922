package com.alleFen.netmodle;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.util.UrlUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend client: every request is a form POST of bodyMap() and its own fields, answered with
 * {"errorCode":0,"errorMsg":"success","result":...}; the result is read as the subscriber's type.
 */
public class NetService {

	/** what a request hands back, on the main thread */
	public interface Callback {
		void onResult(Object result, String msg);

		void onError(int code, String msg);
	}

	private static NetService instance;

	public static NetService getInstance(Context context) {
		if (instance == null) {
			instance = new NetService();
		}
		return instance;
	}

	/** the fields every request carries */
	public static Map<String, String> bodyMap() {
		Map<String, String> map = new HashMap<>();
		map.put("ticket", SHTApp.ticket == null ? "" : SHTApp.ticket);
		map.put("device_id", SHTApp.deviceUuid == null ? "" : SHTApp.deviceUuid);
		map.put("client", "2");
		return map;
	}

	/** bodyMap() with the given name/value pairs */
	public static Map<String, String> form(String... pairs) {
		Map<String, String> map = bodyMap();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		}
		return map;
	}

	/** the type argument that a subscriber class gives its generic base */
	public static Type typeOf(Object subscriber) {
		return ((ParameterizedType) subscriber.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public static void post(String path, final Map<String, String> form, final Type type, final Callback callback) {
		StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.url(path), body -> {
			Object result;
			String msg;
			try {
				JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
				int code = envelope.get("errorCode").getAsInt();
				msg = envelope.has("errorMsg") && !envelope.get("errorMsg").isJsonNull() ? envelope.get("errorMsg").getAsString() : null;
				if (code != 0) {
					callback.onError(code, msg);
					return;
				}
				JsonElement element = envelope.get("result");
				if (element == null || element.isJsonNull()) {
					result = null;
				} else if (type == String.class && element.isJsonPrimitive()) {
					result = element.getAsString();
				} else if (type == String.class) {
					result = element.toString();
				} else {
					result = SHTApp.gson.fromJson(element, type);
				}
			} catch (RuntimeException e) {
				callback.onError(-2, SHTApp.getForeign("数据解析失败"));
				return;
			}
			callback.onResult(result, msg);
		}, error -> {
			if (error.networkResponse != null) {
				callback.onError(error.networkResponse.statusCode, "HTTP " + error.networkResponse.statusCode);
			} else {
				callback.onError(-1, SHTApp.getForeign("网络连接失败"));
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return form;
			}
		};
		request.setShouldCache(false);
		SHTApp.getHttpQueue().add(request);
	}

	@SuppressWarnings("unchecked")
	private static <T> void call(String path, Map<String, String> form, final HttpResultSubscriber<T> subscriber) {
		post(path, form, typeOf(subscriber), new Callback() {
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

	public <T> void login(String phone, String password, HttpResultSubscriber<T> subscriber) {
		call("api/login", form("phone", phone, "password", password), subscriber);
	}

	public <T> void getNeighbourList(String token, String id, String pageNo, HttpResultSubscriber<T> subscriber) {
		call("api/neighbour/list", form("token", token, "id", id, "pageNo", pageNo), subscriber);
	}

	public <T> void getNeighbourClassifyList(String token, String id, String pageNo, String pageSize, HttpResultSubscriber<T> subscriber) {
		call("api/neighbour/list", form("token", token, "id", id, "pageNo", pageNo, "pageSize", pageSize), subscriber);
	}

	public <T> void articleZan(String aid, String is_mezan, HttpResultSubscriber<T> subscriber) {
		call("api/neighbour/zan", form("aid", aid, "is_mezan", is_mezan), subscriber);
	}

	public <T> void neighbourComment(String token, String aid, String fid, String comment_to_uid, String comment_content,
									 HttpResultSubscriber<T> subscriber) {
		call("api/neighbour/comment", form("token", token, "aid", aid, "fid", fid, "comment_to_uid", comment_to_uid,
				"comment_content", comment_content), subscriber);
	}

	public <T> void getArticleDetail(String token, String aid, HttpResultSubscriber<T> subscriber) {
		call("api/neighbour/detail", form("token", token, "aid", aid), subscriber);
	}

	public <T> void getMessageList(String token, String pageNo, HttpResultSubscriber<T> subscriber) {
		call("api/neighbour/messages", form("token", token, "pageNo", pageNo), subscriber);
	}

	public <T> void getNeighbourMyList(String token, String pageNo, String pageSize, HttpResultSubscriber<T> subscriber) {
		call("api/neighbour/mine", form("token", token, "pageNo", pageNo, "pageSize", pageSize), subscriber);
	}

	public <T> void getNeighbourDeleteList(String token, String aid, String uid, HttpResultSubscriber<T> subscriber) {
		call("api/neighbour/delete", form("token", token, "aid", aid, "uid", uid), subscriber);
	}

	public <T> void getPublishCateList(String token, HttpResultSubscriber<T> subscriber) {
		call("api/neighbour/cates", form("token", token), subscriber);
	}

	public <T> void neighbourPublishArticle(String token, String atitle, String fid, String adesc, String imgurl,
											HttpResultSubscriber<T> subscriber) {
		call("api/neighbour/publish", form("token", token, "atitle", atitle, "fid", fid, "adesc", adesc, "imgurl", imgurl),
				subscriber);
	}
}
