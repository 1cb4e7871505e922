/*
 * Stand-in for the app's backend, flash-sale (seckill) part: the sale's config with its categories, its top
 * goods and the goods of one category, from data.json's "seckill" key. Goods are joined with their store
 * (name, delivery terms), the nearest store to (lat, lng) first, and paged.
 */
package com.galdatec.lifepass.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SeckillApi {

	static final int PAGE_SIZE = 4;

	static void register(StubServer server) {
		JsonObject seckill = server.data.getAsJsonObject("seckill");
		server.route("api/seckill/config", request -> seckill.get("config"));
		server.route("api/seckill/top", request -> goods(server, seckill, request, null));
		server.route("api/seckill/goods", request -> goods(server, seckill, request, request.param("cate_id")));
		byte[] image = Base64.getDecoder().decode(seckill.get("image").getAsString());
		server.route("api/seckill/img/", request -> new StubServer.Raw("image/png", image));
	}

	/** one page of a category's goods (cateId null: the top goods) */
	private static Object goods(StubServer server, JsonObject seckill, StubServer.Request request, String cateId)
			throws StubServer.ApiError {
		int page = request.intParam("page", 1);
		double lat = number(request, "lat");
		double lng = number(request, "lng");
		if (cateId != null && !hasCate(seckill, cateId)) {
			throw new StubServer.ApiError(404, "没有这个秒杀分类 " + cateId);
		}
		Map<String, JsonObject> stores = new HashMap<>();
		for (JsonElement store : seckill.getAsJsonArray("stores")) {
			stores.put(store.getAsJsonObject().get("store_id").getAsString(), store.getAsJsonObject());
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement element : seckill.getAsJsonArray("goods")) {
			JsonObject goods = element.getAsJsonObject();
			boolean wanted = cateId == null ? goods.has("top") && goods.get("top").getAsBoolean()
					: cateId.equals(goods.get("cate_id").getAsString());
			if (wanted) {
				JsonObject row = goods.deepCopy();
				for (Map.Entry<String, JsonElement> field : stores.get(goods.get("store_id").getAsString()).entrySet()) {
					row.add(field.getKey(), field.getValue());
				}
				row.addProperty("product_image", server.baseUrl() + "api/seckill/img/" + goods.get("goods_id").getAsString());
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparingDouble(row -> Math.hypot(row.get("lat").getAsDouble() - lat, row.get("lng").getAsDouble() - lng)));
		JsonObject result = new JsonObject();
		result.add("list", server.gson.toJsonTree(StubServer.page(rows, page, PAGE_SIZE)));
		return result;
	}

	private static double number(StubServer.Request request, String name) throws StubServer.ApiError {
		try {
			return Double.parseDouble(request.param(name));
		} catch (NumberFormatException e) {
			throw new StubServer.ApiError(400, "参数错误 " + name);
		}
	}

	private static boolean hasCate(JsonObject seckill, String cateId) {
		for (JsonElement cate : seckill.getAsJsonObject("config").getAsJsonArray("cate_list")) {
			if (cateId.equals(cate.getAsJsonObject().get("cate_id").getAsString())) {
				return true;
			}
		}
		return false;
	}
}
