// Stand-in: part of the replacement for the app's own server, which cannot be had.
package com.brarolio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Stand-in for the app's own server, which cannot be had: a small in-process HTTP server on
 * 127.0.0.1 with a free port, answering the app's API (/momi and /cms,
 * form or query parameters, the {code, msg, result{status, reason, ...}} envelope) from in-memory
 * state that its requests change, with seed data from seed.json. It serves the files it names
 * (outline images, work images, avatars, uploads) and takes the uploads of the Qiniu stand-in. It
 * ignores sign. It is never the thing under test. Endpoints by area: UserApi, WorksApi, ShopApi.
 */
public class ReplacementServer {

	/** An endpoint: returns the result body (a Map, wrapped in the envelope) or a Raw answer. */
	interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** A request: its path and its parameters (query string and url-encoded form body together). */
	static final class Req {
		final String path, contentType;
		final Map<String, String> params;
		final byte[] body;

		Req(String path, String contentType, Map<String, String> params, byte[] body) {
			this.path = path;
			this.contentType = contentType;
			this.params = params;
			this.body = body;
		}

		/** The value, or null when absent or empty (the client sends the text "null" for a null). */
		String opt(String name) {
			String v = params.get(name);
			return v == null || v.isEmpty() || v.equals("null") ? null : v;
		}

		String need(String name) {
			String v = opt(name);
			if (v == null) {
				throw ApiError.outer(1, "missing parameter: " + name);
			}
			return v;
		}

		int num(String name, int def) {
			String v = opt(name);
			try {
				return v == null ? def : Integer.parseInt(v.trim());
			} catch (NumberFormatException e) {
				throw ApiError.outer(1, "bad parameter: " + name);
			}
		}

		/** The signed-in user's id (common parameter uid), or null. */
		String uid() {
			return opt("uid");
		}
	}

	/** A failure: an outer one ({code, msg}) or an inner one (result {status, reason}). */
	static final class ApiError extends RuntimeException {
		final int code, status;

		private ApiError(int code, int status, String text) {
			super(text);
			this.code = code;
			this.status = status;
		}

		static ApiError outer(int code, String msg) {
			return new ApiError(code, 0, msg);
		}

		static ApiError status(int status, String reason) {
			return new ApiError(0, status, reason);
		}
	}

	/** An answer outside the envelope (web pages, files, the WeChat and Qiniu stand-ins' JSON). */
	static final class Raw {
		final int httpStatus;
		final String contentType;
		final byte[] bytes;

		Raw(int httpStatus, String contentType, byte[] bytes) {
			this.httpStatus = httpStatus;
			this.contentType = contentType;
			this.bytes = bytes;
		}

		static Raw json(int httpStatus, Object body) {
			return new Raw(httpStatus, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
		}

		static Raw html(String html) {
			return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	final Store store;
	final Map<String, Handler> routes = new HashMap<>();
	/** served files by path: seed pictures are drawn on first use, uploads are stored as they came */
	final Map<String, Supplier<byte[]>> files = new HashMap<>();
	private final Map<String, byte[]> drawn = new HashMap<>();

	private ReplacementServer(HttpServer server) {
		this.server = server;
		this.store = new Store("http://" + host());
		UserApi.register(this);
		WorksApi.register(this);
		ShopApi.register(this);
		routes.put("/qiniu/upload", this::upload);
		server.createContext("/", this::serve);
	}

	/** Binds 127.0.0.1 on a free port, loads the seed data and returns the running server. */
	public static ReplacementServer start() {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			ReplacementServer s = new ReplacementServer(http);
			http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** "127.0.0.1:PORT" */
	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The payment stand-in's state: a test's own call declares the payment of this order made, so
	 * that the next verifyPayment.action for it marks the order paid. Nothing else sets it.
	 */
	public void setPaid(String orderNo) {
		synchronized (store) {
			store.paidByTest.add(orderNo);
		}
	}

	/** Whether the server holds this order as paid. */
	public boolean isOrderPaid(String orderNo) {
		synchronized (store) {
			Store.Order o = store.orders.get(orderNo);
			return o != null && o.paid;
		}
	}

	/** The reports that the server holds, each with its uid, type, entryId and reason. */
	public List<Map<String, String>> reports() {
		synchronized (store) {
			return new ArrayList<>(store.reports);
		}
	}

	/** Lists a template category first, as a server that has more categories than the app knows does. */
	public void addCategory(String id, String name) {
		synchronized (store) {
			Store.Category c = new Store.Category();
			c.id = id;
			c.name = name;
			store.seed.categories.add(0, c);
		}
	}

	/** Adds an account (e-mail type 6, password "password") for a test's other user; returns its uid. */
	public String addUser(String nickname) {
		synchronized (store) {
			return UserApi.newUser(store, 6, nickname.toLowerCase() + "@example.com", "password", nickname).uid;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> params = new LinkedHashMap<>();
			parseQuery(ex.getRequestURI().getRawQuery(), params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseQuery(new String(body, StandardCharsets.ISO_8859_1), params);
			}
			Req req = new Req(path, type, params, body);
			Object answer;
			synchronized (store) {
				answer = answer(req);
			}
			Raw raw = answer instanceof Raw ? (Raw) answer : Raw.json(200, answer);
			ex.getResponseHeaders().set("Content-Type", raw.contentType);
			ex.sendResponseHeaders(raw.httpStatus, raw.bytes.length == 0 ? -1 : raw.bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(raw.bytes);
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			ex.close();
		}
	}

	/** The API's envelope around what the route gives, or a file, or 404. */
	private Object answer(Req req) {
		Handler h = routes.get(req.path);
		if (h == null) {
			Supplier<byte[]> file = files.get(req.path);
			if (file == null) {
				return new Raw(404, "text/plain; charset=utf-8", ("not found: " + req.path).getBytes(StandardCharsets.UTF_8));
			}
			byte[] bytes = drawn.computeIfAbsent(req.path, p -> file.get());
			return new Raw(200, req.path.endsWith(".png") ? "image/png"
					: req.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", bytes);
		}
		try {
			Object body = h.handle(req);
			if (body instanceof Raw) {
				return body;
			}
			return Store.obj("code", 0, "result", body == null ? new LinkedHashMap<>() : body);
		} catch (ApiError e) {
			if (e.code != 0) {
				return Store.obj("code", e.code, "msg", e.getMessage());
			}
			return Store.obj("code", 0, "result", Store.obj("status", e.status, "reason", e.getMessage()));
		} catch (Exception e) {
			e.printStackTrace();
			return Store.obj("code", 500, "msg", "server error: " + e);
		}
	}

	/**
	 * Upload endpoint of the Qiniu stand-in. Contract:
	 * POST /qiniu/upload, either multipart/form-data with the fields "token", optional "key" and
	 * "file" (Qiniu's form upload), or the raw file bytes as the body with "token" and optional
	 * "key" in the query string. The token is the plain one, i.e. getUploadToken.action's
	 * uploadToken after AesUtils.decrypt(.., AesUtils.SECRET_KEY). Without a key the server picks
	 * "upload/NNNNN.png" (the file name's extension when one is given).
	 * Answers HTTP 200 {"key": key, "hash": sha1 of the bytes, "url": "http://127.0.0.1:PORT/" + key}
	 * (no "code" field, as the upload callbacks read it), and the file is then served at
	 * GET "/" + key. An unknown token answers HTTP 401 {"error": "..."}; a missing file 400.
	 */
	private Object upload(Req req) throws Exception {
		Map<String, String> fields = new HashMap<>(req.params);
		byte[] data = req.body;
		String fileName = null;
		if (req.contentType != null && req.contentType.startsWith("multipart/form-data")) {
			data = null;
			String boundary = req.contentType.substring(req.contentType.indexOf("boundary=") + 9).replace("\"", "");
			for (Multipart.Part p : Multipart.parse(req.body, boundary)) {
				if (p.fileName != null || p.name.equals("file")) {
					data = p.data;
					fileName = p.fileName;
				} else {
					fields.put(p.name, new String(p.data, StandardCharsets.UTF_8));
				}
			}
		}
		String token = fields.get("token");
		if (token == null || !store.uploadTokens.contains(token)) {
			return Raw.json(401, Store.obj("error", "invalid upload token"));
		}
		if (data == null || data.length == 0) {
			return Raw.json(400, Store.obj("error", "no file"));
		}
		String key = fields.get("key");
		if (key == null || key.isEmpty() || key.equals("null")) {
			String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
			key = "upload/" + store.newId() + ext;
		}
		byte[] stored = data;
		files.put("/" + key, () -> stored);
		drawn.remove("/" + key);
		return Raw.json(200, Store.obj("key", key, "hash", sha1(data), "url", store.base + "/" + key));
	}

	static String sha1(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private static void parseQuery(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** Reads multipart/form-data bodies (the upload endpoint). */
	static final class Multipart {
		static final class Part {
			String name = "", fileName;
			byte[] data;
		}

		static java.util.List<Part> parse(byte[] body, String boundary) {
			java.util.List<Part> parts = new java.util.ArrayList<>();
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, delim, 0);
			while (at >= 0) {
				int start = at + delim.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
					break;
				}
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				int next = indexOf(body, delim, headEnd < 0 ? start : headEnd);
				if (headEnd < 0 || next < 0) {
					break;
				}
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				Part p = new Part();
				p.name = attr(head, "name");
				p.fileName = attr(head, "filename");
				int end = next - 2; // the CRLF before the delimiter
				p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
				parts.add(p);
				at = next;
			}
			return parts;
		}

		private static String attr(String head, String name) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}

		private static int indexOf(byte[] hay, byte[] needle, int from) {
			outer:
			for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
				for (int j = 0; j < needle.length; j++) {
					if (hay[i + j] != needle[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}
}
