/*
 * Stand-in for the app's own backend, which cannot be had here: a small working server on the JDK's
 * HttpServer with Gson. It answers the app's form POSTs (and multipart uploads) with the envelope
 * {"errorCode":0,"errorMsg":"success","result":...}, a failure with a non-zero errorCode and a message.
 * Its data is seeded from data.json beside it and kept in memory. Each area of the app registers its
 * endpoints from its own class (SeckillApi, MemberApi, ...). Start it alone with its main(); tests and
 * the start command run it in their own JVM.
 */
package com.galdatec.lifepass.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

	/** answers one request: the returned object becomes the envelope's result (a Raw is sent as it is) */
	public interface Handler {
		Object handle(Request request) throws ApiError;
	}

	/** a failure answer: non-zero errorCode and its message */
	public static class ApiError extends Exception {
		final int code;

		public ApiError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** bytes sent back without the envelope (e.g. an uploaded image) */
	public static class Raw {
		final String contentType;
		final byte[] bytes;

		public Raw(String contentType, byte[] bytes) {
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	/** an uploaded file part */
	public static class Upload {
		public final String fileName;
		public final byte[] bytes;

		Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	public class Request {
		public final String path;
		public final Map<String, String> form = new HashMap<>();
		public final Map<String, Upload> files = new HashMap<>();

		Request(String path) {
			this.path = path;
		}

		/** a field that must be present and not empty */
		public String param(String name) throws ApiError {
			String value = form.get(name);
			if (value == null || value.isEmpty()) {
				throw new ApiError(400, "缺少参数 " + name);
			}
			return value;
		}

		public String opt(String name, String def) {
			String value = form.get(name);
			return value == null || value.isEmpty() ? def : value;
		}

		/** a whole number field (page numbers from 1 up, sizes, ids) */
		public int intParam(String name, int min) throws ApiError {
			try {
				int value = Integer.parseInt(param(name));
				if (value < min) {
					throw new NumberFormatException();
				}
				return value;
			} catch (NumberFormatException e) {
				throw new ApiError(400, "参数错误 " + name);
			}
		}

		/** the signed-in user of the request's ticket, or null */
		public JsonObject user() {
			String ticket = form.get("ticket");
			return ticket == null ? null : sessions.get(ticket);
		}

		public JsonObject requireUser() throws ApiError {
			JsonObject user = user();
			if (user == null) {
				throw new ApiError(401, "请先登录");
			}
			return user;
		}
	}

	public final Gson gson = new Gson();
	/** the data, seeded from data.json; the areas keep their state in it */
	public final JsonObject data;
	/** ticket -> user {uid, phone, nickname} */
	public final Map<String, JsonObject> sessions = new HashMap<>();
	public final AtomicInteger ids = new AtomicInteger(1000);
	private final Map<String, Handler> routes = new LinkedHashMap<>();
	private final HttpServer http;

	public StubServer(int port) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		route("api/login", this::login);
		WebApi.register(this);
		SeckillApi.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
	}

	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	public StubServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** sign-in is a plain stand-in: any phone with a non-empty password gets a ticket */
	private Object login(Request request) throws ApiError {
		String phone = request.param("phone");
		request.param("password");
		for (Map.Entry<String, JsonObject> session : sessions.entrySet()) {
			if (session.getValue().get("phone").getAsString().equals(phone)) {
				return session.getValue();
			}
		}
		JsonObject user = new JsonObject();
		user.addProperty("uid", String.valueOf(ids.incrementAndGet()));
		user.addProperty("phone", phone);
		user.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
		user.addProperty("ticket", "t" + user.get("uid").getAsString() + Long.toHexString(System.nanoTime()));
		sessions.put(user.get("ticket").getAsString(), user);
		return user;
	}

	/** one page (from 1) of a list; a page past the end is empty */
	public static <T> List<T> page(List<T> all, int page, int size) {
		int from = (page - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
		Request request = new Request(path);
		byte[] body = readAll(exchange.getRequestBody());
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			parseForm(query, request.form);
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), request.form);
		}
		JsonObject envelope = new JsonObject();
		Handler handler = null;
		for (Map.Entry<String, Handler> route : routes.entrySet()) {
			if (path.equals(route.getKey()) || route.getKey().endsWith("/") && path.startsWith(route.getKey())) {
				handler = route.getValue();
				break;
			}
		}
		try {
			if (handler == null) {
				throw new ApiError(404, "没有这个接口 " + path);
			}
			Object result = handler.handle(request);
			if (result instanceof Raw) {
				send(exchange, 200, ((Raw) result).contentType, ((Raw) result).bytes);
				return;
			}
			envelope.addProperty("errorCode", 0);
			envelope.addProperty("errorMsg", "success");
			envelope.add("result", gson.toJsonTree(result));
		} catch (ApiError e) {
			envelope.addProperty("errorCode", e.code);
			envelope.addProperty("errorMsg", e.getMessage());
		} catch (RuntimeException e) {
			envelope.addProperty("errorCode", 500);
			envelope.addProperty("errorMsg", String.valueOf(e));
		}
		send(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String text, Map<String, String> form) throws IOException {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** multipart/form-data: text parts go to the form, file parts to the files */
	private static void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			String name = between(headers, "name=\"");
			String fileName = between(headers, "filename=\"");
			if (name == null) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (fileName != null) {
				request.files.put(name, new Upload(fileName, bytes));
			} else {
				request.form.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String between(String text, String start) {
		int from = text.indexOf(start);
		return from < 0 ? null : text.substring(from + start.length(), text.indexOf('"', from + start.length()));
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765).start();
		System.out.println("Stub server at " + server.baseUrl());
	}
}
