/*
 * Stand-in for the app's backend, neighbourhood part: articles by category and page, likes that
 * toggle per user and are counted, comments and replies stored on the article, the detail with its
 * browse count, my articles and their deletion (own articles only), messages for the author when
 * others like or comment, the publish categories, image uploads kept and served back, publishing.
 * Data under the "neighbour" key of data.json.
 */
package com.galdatec.lifepass.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance per server, holding the uploaded images; every handler reads and changes the shared
 * JSON tree in place, so likes, comments, messages, deletions and new articles last as long as the
 * server does.
 */
class NeighbourApi {

	/**
	 * Serves as both the route for images and the path inside upload URLs; image() strips exactly
	 * this many characters to get the file name, so the two uses must stay equal.
	 */
	private static final String UPLOADS = "uploads/neighbour/";
	private final StubServer server;
	private final JsonObject data;
	/**
	 * Keyed by the generated name (counter value plus extension), which is the same name upload()
	 * puts at the end of the returned URL.
	 */
	private final Map<String, StubServer.Upload> uploads = new HashMap<>();

	private NeighbourApi(StubServer server) {
		this.server = server;
		// Holds the "articles", "messages" and "cates" arrays; publish() swaps in a new "articles"
		// array, so handlers fetch it through articles() each time instead of keeping a reference.
		this.data = server.data.getAsJsonObject("neighbour");
	}

	static void register(StubServer server) {
		NeighbourApi api = new NeighbourApi(server);
		server.route("api/neighbour/list", api::list);
		server.route("api/neighbour/mine", api::mine);
		server.route("api/neighbour/zan", api::zan);
		server.route("api/neighbour/comment", api::comment);
		// The detail passes browse=true, so each request raises the stored browse count by one;
		// the user may be absent, and view() then reports the article as not liked.
		server.route("api/neighbour/detail", r -> api.view(api.article(r), r.user(), true));
		server.route("api/neighbour/messages", api::messages);
		server.route("api/neighbour/delete", api::delete);
		// Returns the categories unchanged, wrapped under "cate_list".
		server.route("api/neighbour/cates", r -> one("cate_list", api.data.get("cates")));
		server.route("api/neighbour/upload", api::upload);
		server.route(UPLOADS, api::image);
		server.route("api/neighbour/publish", api::publish);
	}

	private JsonArray articles() {
		return data.getAsJsonArray("articles");
	}

	private static JsonObject one(String key, JsonElement value) {
		JsonObject object = new JsonObject();
		object.add(key, value);
		return object;
	}

	/**
	 * Minute precision, so actions within the same minute show the same time.
	 */
	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	private static String uid(JsonObject user) {
		return user.get("uid").getAsString();
	}

	/** the user as the articles name him: uid, nickname, avatar */
	private static JsonObject person(JsonObject user) {
		JsonObject person = new JsonObject();
		person.addProperty("uid", uid(user));
		person.addProperty("nickname", user.get("nickname").getAsString());
		// A user without an avatar gets an empty string rather than a missing field.
		person.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
		return person;
	}

	/**
	 * Linear search on the "aid" parameter; if no article matches, a 404 error is raised and the
	 * calling handler stops before changing anything.
	 */
	private JsonObject article(StubServer.Request request) throws StubServer.ApiError {
		String aid = request.param("aid");
		for (JsonElement article : articles()) {
			if (article.getAsJsonObject().get("aricle_id").getAsString().equals(aid)) {
				return article.getAsJsonObject();
			}
		}
		throw new StubServer.ApiError(404, "帖子不存在");
	}

	/** an article as one user sees it, with its counts; the detail also counts one more browse */
	private JsonObject view(JsonObject article, JsonObject user, boolean browse) {
		if (browse) {
			// The count is stored as a string, so it is parsed, increased and written back as
			// text, for example "7" becomes "8"; this happens before the copy, so the reply
			// already shows the new value.
			article.addProperty("browse_num", String.valueOf(article.get("browse_num").getAsInt() + 1));
		}
		JsonObject copy = article.deepCopy();
		JsonArray zans = article.getAsJsonArray("aZanList");
		int mezan = 0;
		for (JsonElement zan : zans) {
			// A like stores the liker's person object under "uid", so the id is read one level
			// down; with no user, mezan stays 0.
			if (user != null && zan.getAsJsonObject().getAsJsonObject("uid").get("uid").getAsString().equals(uid(user))) {
				mezan = 1;
			}
		}
		copy.addProperty("mezan", mezan);
		// Example: three entries in aZanList give "3". The two comment counts are the same number
		// and are sent as numbers, not strings.
		copy.addProperty("aricle_praise_num", String.valueOf(zans.size()));
		copy.addProperty("comment_num", article.getAsJsonArray("aComment").size());
		copy.addProperty("comment_sum", article.getAsJsonArray("aComment").size());
		copy.addProperty("img_num", article.getAsJsonArray("aricle_img").size());
		return copy;
	}

	private JsonObject listOf(List<JsonObject> all, StubServer.Request request) throws StubServer.ApiError {
		// pageSize is read only when the form has it; otherwise a page holds 10 articles.
		int size = request.form.containsKey("pageSize") ? request.intParam("pageSize", 1) : 10;
		JsonArray page = new JsonArray();
		for (JsonObject article : StubServer.page(all, request.intParam("pageNo", 1), size)) {
			page.add(view(article, request.user(), false));
		}
		JsonObject result = one("dataList", page);
		// "totle" is the number of matching articles before paging, not the size of this page.
		result.addProperty("totle", all.size());
		result.addProperty("user_message_avater", "");
		result.add("footer_link", new JsonObject());
		return result;
	}

	/** the articles of category id (all of them for "0" or none), newest first */
	private Object list(StubServer.Request request) throws StubServer.ApiError {
		// "0", or no id at all, selects every article. Any other id is compared as a string with
		// the article's category cat_id. Order follows the stored array, which publish() keeps
		// newest first.
		String cate = request.opt("id", "0");
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement article : articles()) {
			if (cate.equals("0") || article.getAsJsonObject().getAsJsonObject("cate").get("cat_id").getAsString().equals(cate)) {
				all.add(article.getAsJsonObject());
			}
		}
		return listOf(all, request);
	}

	/**
	 * Needs a signed-in user and keeps only articles whose author uid is theirs, paged like the
	 * list.
	 */
	private Object mine(StubServer.Request request) throws StubServer.ApiError {
		String uid = uid(request.requireUser());
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement article : articles()) {
			if (article.getAsJsonObject().getAsJsonObject("user").get("uid").getAsString().equals(uid)) {
				all.add(article.getAsJsonObject());
			}
		}
		return listOf(all, request);
	}

	/** a message to the article's author, unless he did it himself */
	private void tell(JsonObject article, JsonObject user, String type, String content) {
		// Likes and comments on one's own article make no message.
		String author = article.getAsJsonObject("user").get("uid").getAsString();
		if (author.equals(uid(user))) {
			return;
		}
		JsonObject message = new JsonObject();
		// Takes its number from server.ids, the same counter used for likes, comments, uploads and
		// new articles.
		message.addProperty("msg_id", String.valueOf(server.ids.incrementAndGet()));
		message.addProperty("to_uid", author);
		message.addProperty("type", type);
		message.addProperty("aricle_id", article.get("aricle_id").getAsString());
		message.addProperty("aricle_title", article.get("aricle_title").getAsString());
		message.addProperty("from_nickname", user.get("nickname").getAsString());
		message.addProperty("content", content);
		message.addProperty("create_time", now());
		// Messages are added at the end, oldest first; messages() reverses the order when reading.
		data.getAsJsonArray("messages").add(message);
	}

	/** a like, or taking it back when the user has liked the article already */
	private Object zan(StubServer.Request request) throws StubServer.ApiError {
		JsonObject user = request.requireUser();
		JsonObject article = article(request);
		JsonArray zans = article.getAsJsonArray("aZanList");
		JsonElement mine = null;
		for (JsonElement zan : zans) {
			if (zan.getAsJsonObject().getAsJsonObject("uid").get("uid").getAsString().equals(uid(user))) {
				mine = zan;
			}
		}
		// Example: an article with 2 likes, none of them this user's, gains one and replies mezan
		// 1 with "3". The same call again removes it and replies mezan 0 with "2".
		if (mine != null) {
			zans.remove(mine);
		} else {
			JsonObject zan = new JsonObject();
			zan.addProperty("id", String.valueOf(server.ids.incrementAndGet()));
			zan.addProperty("aricle_id", article.get("aricle_id").getAsString());
			zan.add("uid", person(user));
			zans.add(zan);
			tell(article, user, "zan", "赞了你的帖子");
		}
		JsonObject result = new JsonObject();
		result.addProperty("aricle_id", article.get("aricle_id").getAsString());
		result.addProperty("mezan", mine == null ? 1 : 0);
		result.addProperty("aricle_praise_num", String.valueOf(zans.size()));
		return result;
	}

	/** a comment on the article, or (fid = a comment's id) a reply to that comment */
	private Object comment(StubServer.Request request) throws StubServer.ApiError {
		JsonObject user = request.requireUser();
		JsonObject article = article(request);
		String content = request.param("comment_content");
		String fid = request.opt("fid", "0");
		String fNickname = "";
		JsonArray comments = article.getAsJsonArray("aComment");
		// fid is looked up only among this article's comments; if none matches, the 404 is raised
		// before anything is stored.
		if (!fid.equals("0")) {
			for (JsonElement comment : comments) {
				if (comment.getAsJsonObject().get("comment_id").getAsString().equals(fid)) {
					fNickname = comment.getAsJsonObject().getAsJsonObject("uid").get("nickname").getAsString();
				}
			}
			if (fNickname.isEmpty()) {
				throw new StubServer.ApiError(404, "评论不存在");
			}
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("comment_id", String.valueOf(server.ids.incrementAndGet()));
		comment.addProperty("comment_fid", fid);
		comment.addProperty("comment_fid_nickname", fNickname);
		comment.addProperty("aricle_id", article.get("aricle_id").getAsString());
		comment.add("uid", person(user));
		comment.addProperty("comment_content", content);
		comment.addProperty("comment_status", "1");
		comment.addProperty("create_time", now());
		comments.add(comment);
		// Even for a reply the message goes to the article's author, not to the author of the
		// comment being replied to.
		tell(article, user, "comment", content);
		return comment;
	}

	/** my messages, newest first */
	private Object messages(StubServer.Request request) throws StubServer.ApiError {
		String uid = uid(request.requireUser());
		List<JsonElement> mine = new ArrayList<>();
		for (JsonElement message : data.getAsJsonArray("messages")) {
			if (message.getAsJsonObject().get("to_uid").getAsString().equals(uid)) {
				// Inserting at the front reverses the stored order, so messages m1, m2, m3 come
				// back as m3, m2, m1 before paging at 10 per page.
				mine.add(0, message);
			}
		}
		return one("my_list", server.gson.toJsonTree(StubServer.page(mine, request.intParam("pageNo", 1), 10)));
	}

	private Object delete(StubServer.Request request) throws StubServer.ApiError {
		JsonObject user = request.requireUser();
		JsonObject article = article(request);
		// Only the author may delete; anyone else gets a 403 and the article stays.
		if (!article.getAsJsonObject("user").get("uid").getAsString().equals(uid(user))) {
			throw new StubServer.ApiError(403, "只能删除自己的帖子");
		}
		// Messages and uploaded images that refer to the article are kept.
		articles().remove(article);
		return "删除成功";
	}

	/** keeps the image of part "file" and says where it is served */
	private Object upload(StubServer.Request request) throws StubServer.ApiError {
		request.requireUser();
		StubServer.Upload file = request.files.get("file");
		// A missing "file" part and an empty one both give 400.
		if (file == null || file.bytes.length == 0) {
			throw new StubServer.ApiError(400, "缺少图片");
		}
		// The name is the next counter value plus the original extension from the last dot. For
		// example, "photo.jpg" with the counter at 41 becomes "42.jpg"; a name without a dot gets
		// no extension.
		String name = server.ids.incrementAndGet() + (file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : "");
		uploads.put(name, file);
		return one("url", new JsonPrimitive(server.baseUrl() + UPLOADS + name));
	}

	private Object image(StubServer.Request request) throws StubServer.ApiError {
		// The rest of the path after the prefix is the key that upload() stored.
		StubServer.Upload file = uploads.get(request.path.substring(UPLOADS.length()));
		if (file == null) {
			throw new StubServer.ApiError(404, "图片不存在");
		}
		// The content type comes only from the suffix: ".png" gives image/png, and anything else
		// is sent as image/jpeg.
		return new StubServer.Raw(request.path.endsWith(".png") ? "image/png" : "image/jpeg", file.bytes);
	}

	private Object publish(StubServer.Request request) throws StubServer.ApiError {
		JsonObject user = request.requireUser();
		String title = request.param("atitle");
		// Here fid is a category id, which must match a cat_id in "cates".
		String fid = request.param("fid");
		JsonObject cate = null;
		for (JsonElement each : data.getAsJsonArray("cates")) {
			if (each.getAsJsonObject().get("cat_id").getAsString().equals(fid)) {
				cate = each.getAsJsonObject();
			}
		}
		if (cate == null) {
			throw new StubServer.ApiError(400, "没有这个分类");
		}
		JsonArray images = new JsonArray();
		// imgurl is a comma-separated list with blank items dropped, so "a.jpg, ,b.jpg" gives two
		// images; without it the article has none.
		for (String url : request.opt("imgurl", "").split(",")) {
			if (!url.trim().isEmpty()) {
				images.add(url.trim());
			}
		}
		JsonObject article = new JsonObject();
		article.addProperty("aricle_id", String.valueOf(server.ids.incrementAndGet()));
		JsonObject author = person(user);
		author.addProperty("last_time", now());
		article.add("user", author);
		// The article gets its own copy of the category, so later changes to it do not touch
		// "cates".
		article.add("cate", cate.deepCopy());
		article.addProperty("aricle_title", title);
		article.addProperty("aricle_desc", request.opt("adesc", ""));
		article.addProperty("address", "");
		article.addProperty("browse_num", "0");
		article.addProperty("create_time", now());
		article.addProperty("update_time", now());
		article.add("aricle_img", images);
		article.add("aZanList", new JsonArray());
		article.add("aComment", new JsonArray());
		// The new article goes first, followed by the existing ones, and the result replaces the
		// stored array; this is what keeps list() and mine() newest first.
		JsonArray articles = new JsonArray();
		articles.add(article);
		articles.addAll(articles());
		data.add("articles", articles);
		// Replies with only the new article's id, as a string.
		return article.get("aricle_id").getAsString();
	}
}
