/*
 * Stand-in for the app's own backend, member area: the membership card on sale (from data.json, key
 * "member"), saving an order for it for the signed-in user, and that user's orders, newest first.
 * Orders are kept in memory in the data's "member" object.
 */
package com.galdatec.lifepass.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class MemberApi {

	static void register(StubServer server) {
		JsonObject member = server.data.getAsJsonObject("member");
		JsonArray orders = new JsonArray();
		member.add("orders", orders);
		server.route("api/member/card", request -> member.get("card"));
		server.route("api/member/order/save", request -> {
			JsonObject user = request.requireUser();
			JsonObject card = member.getAsJsonObject("card");
			Date now = new Date();
			JsonObject order = new JsonObject();
			order.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + server.ids.incrementAndGet());
			order.addProperty("card_name", card.get("name").getAsString());
			order.addProperty("amount", card.get("price").getAsString());
			order.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
			order.addProperty("status", "待支付");
			order.addProperty("uid", user.get("uid").getAsString());
			synchronized (orders) {
				orders.add(order);
			}
			return order;
		});
		server.route("api/member/orders", request -> {
			String uid = request.requireUser().get("uid").getAsString();
			JsonArray mine = new JsonArray();
			synchronized (orders) {
				for (int i = orders.size() - 1; i >= 0; i--) {
					JsonElement order = orders.get(i);
					if (order.getAsJsonObject().get("uid").getAsString().equals(uid)) {
						mine.add(order);
					}
				}
			}
			return mine;
		});
	}
}
