/*
 * Stand-in for the backend's store-page endpoints: a store's info, its sorts with their goods, one
 * goods' detail (spec groups, the price/stock/limit table keyed by spec ids, attribute groups) and its comments,
 * from the "stores" key of data.json. The goods' pictures (bare paths there) are given as addresses under the
 * server's own base that it serves, as the seckill goods' pictures are.
 */
package com.galdatec.lifepass.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class StoreApi {

	static void register(StubServer server) {
		server.route("api/store/info", request -> {
			JsonObject store = store(server, request).deepCopy();
			store.remove("sorts");
			store.remove("comments");
			return store;
		});
		server.route("api/store/goods", request -> {
			JsonObject store = store(server, request);
			JsonArray sorts = new JsonArray();
			for (JsonElement element : store.getAsJsonArray("sorts")) {
				JsonObject sort = element.getAsJsonObject().deepCopy();
				JsonArray goods = new JsonArray();
				for (JsonElement g : sort.getAsJsonArray("goods")) {
					JsonObject row = goods(server, store, g.getAsJsonObject());
					row.remove("spec_list");
					row.remove("list");
					row.remove("properties_list");
					goods.add(row);
				}
				sort.add("goods", goods);
				sorts.add(sort);
			}
			return sorts;
		});
		server.route("api/store/goods/detail", request -> {
			JsonObject store = store(server, request);
			String goodsId = request.param("goods_id");
			for (JsonElement sort : store.getAsJsonArray("sorts")) {
				for (JsonElement g : sort.getAsJsonObject().getAsJsonArray("goods")) {
					if (g.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
						return goods(server, store, g.getAsJsonObject());
					}
				}
			}
			throw new StubServer.ApiError(404, "没有这个商品");
		});
		server.route("api/store/comments", request -> {
			JsonObject store = store(server, request);
			List<JsonElement> all = new ArrayList<>();
			store.getAsJsonArray("comments").forEach(all::add);
			JsonObject result = new JsonObject();
			result.addProperty("count", all.size());
			result.add("list", server.gson.toJsonTree(StubServer.page(all, request.intParam("page", 1), 10)));
			return result;
		});
	}

	private static JsonObject store(StubServer server, StubServer.Request request) throws StubServer.ApiError {
		String storeId = request.param("store_id");
		for (JsonElement store : server.data.getAsJsonArray("stores")) {
			if (store.getAsJsonObject().get("store_id").getAsString().equals(storeId)) {
				return store.getAsJsonObject();
			}
		}
		throw new StubServer.ApiError(404, "没有这个店铺");
	}

	/** a copy of a goods with its store, its pictures' addresses and whether it has specs or attributes */
	private static JsonObject goods(StubServer server, JsonObject store, JsonObject goods) {
		JsonObject copy = goods.deepCopy();
		String pictures = server.baseUrl() + "api/seckill/img/";
		copy.addProperty("image", pictures + goods.get("image").getAsString());
		if (copy.has("list")) {
			for (Map.Entry<String, JsonElement> spec : copy.getAsJsonObject("list").entrySet()) {
				// reg_img is a path, or an object with the path under "image"
				JsonObject row = spec.getValue().getAsJsonObject();
				JsonElement img = row.get("reg_img");
				if (img.isJsonObject()) {
					img.getAsJsonObject().addProperty("image", pictures + img.getAsJsonObject().get("image").getAsString());
				} else {
					row.addProperty("reg_img", pictures + img.getAsString());
				}
			}
		}
		copy.add("store_id", store.get("store_id"));
		copy.addProperty("has_format", goods.has("spec_list") && goods.getAsJsonArray("spec_list").size() > 0
				|| goods.has("properties_list") && goods.getAsJsonArray("properties_list").size() > 0);
		return copy;
	}
}
