// Stand-in: part of the replacement for the app's own server, which cannot be had.
package com.brarolio.server;

import com.brarolio.server.ReplacementServer.ApiError;
import com.brarolio.server.ReplacementServer.Raw;
import com.brarolio.server.ReplacementServer.Req;
import com.brarolio.server.Store.Category;
import com.brarolio.server.Store.Order;
import com.brarolio.server.Store.Product;
import com.brarolio.server.Store.Template;
import com.brarolio.server.Store.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.brarolio.server.Store.obj;

/**
 * Part of the replacement server (a stand-in for the app's own server): the outline shop
 * (categories, templates with hasBought per user, buy, detail, user outlines), upload tokens,
 * products, areas, orders, charges, payment verification, and the web pages the app opens.
 */
final class ShopApi {

	private ShopApi() {
	}

	static final int PAGE = 20;

	/** the key that the app's AesUtils.SECRET_KEY holds, with which it decrypts the upload token */
	static final String TOKEN_KEY = "YOUR_AES_KEY_16B";

	static void register(ReplacementServer s) {
		Store st = s.store;
		for (Template t : st.templates.values()) {
			String shape = t.shape;
			s.files.put("/files/tl/" + t.label + ".png", () -> Images.outline(shape, 600));
			s.files.put("/files/tl/" + t.label + "_s.png", () -> Images.outline(shape, 160));
		}
		for (Product p : st.products.values()) {
			String color = p.color;
			s.files.put("/files/product/" + p.id + ".png", () -> Images.disc(300, color));
		}
		// the outline picture on the app's image host that the network detection downloads
		s.files.put("/coloring_template/1438442863451_7938.png", () -> Images.outline("flower", 600));
		s.routes.put("/momi/coloringTemplate/getAllTlTypeInfo.action", q -> categories(st));
		s.routes.put("/momi/coloringTemplate/getSpecifyTypeTlList.action", q -> templates(st, q));
		s.routes.put("/momi/coloringTemplate/getTlDetail.action",
				q -> obj("tlDetail", st.templateJson(template(st, q.need("tlId")), viewer(st, q))));
		s.routes.put("/momi/coloringTemplate/buyColoringTemplate.action", q -> {
			User me = UserApi.me(st, q);
			me.bought.add(template(st, q.need("tlId")).id);
			return null;
		});
		s.routes.put("/momi/coloringTemplate/uploadTl.action", q -> uploadTl(st, q));
		s.routes.put("/momi/qiniu/getUploadToken.action", q -> uploadToken(st));
		s.routes.put("/momi/product/getAllProductBaseInfo.action", q -> productList(st));
		s.routes.put("/momi/product/getProductDetail.action", q -> {
			Product p = product(st, q.need("productId"));
			List<String> imgs = new ArrayList<>();
			imgs.add(st.base + "/files/product/" + p.id + ".png");
			return obj("productDetail", obj("id", p.id, "name", p.name, "description", p.description,
					"priceStr", p.priceStr, "imgUrls", imgs));
		});
		s.routes.put("/momi/product/getSupportAreas.action", q -> {
			product(st, q.need("productId"));
			String territory = q.opt("territory") == null ? "CN" : q.opt("territory");
			List<Store.Area> areas = st.seed.areas.get(territory);
			if (areas == null) {
				throw ApiError.status(1, "This product cannot be sent to " + territory);
			}
			return obj("supportAreas", areas);
		});
		s.routes.put("/momi/order/createOrder.action", q -> createOrder(st, q));
		s.routes.put("/momi/pingpp/clientGetPingppCharge.action", q -> charge(st, q));
		s.routes.put("/momi/payPal/verifyPayment.action", q -> verify(st, q));
		s.routes.put("/momi/product/productDetailPage.action", q -> productPage(st, q));
		s.routes.put("/momi/order/orderListPage.action", q -> orderListPage(st, q));
		s.routes.put("/momi/jsp/share/index.html", q -> sharePage(q));
		s.routes.put("/momi/page/banner.html", q -> Raw.html(page("Colouring contest",
				"<h1>Colouring contest</h1><p>Colour a template, upload it and share it with your friends.</p>")));
	}

	private static User viewer(Store st, Req q) {
		return q.uid() == null ? null : st.users.get(q.uid());
	}

	static Template template(Store st, String tlId) {
		Template t = st.template(tlId);
		if (t == null) {
			throw ApiError.status(1, "No such template");
		}
		return t;
	}

	static Product product(Store st, String id) {
		Product p = st.products.get(id);
		if (p == null) {
			throw ApiError.status(1, "No such product");
		}
		return p;
	}

	/** Templates that the shop lists: not the tutorial, not the outlines users uploaded. */
	private static boolean listed(Template t) {
		return !t.hidden && t.uploadedBy == null;
	}

	static Object categories(Store st) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Category c : st.seed.categories) {
			boolean hasNew = false;
			for (Template t : st.templates.values()) {
				hasNew |= listed(t) && t.isNew != 0 && t.type.equals(c.id);
			}
			rows.add(obj("id", c.id, "name", c.name, "hasNew", hasNew));
		}
		return obj("allTlType", rows);
	}

	/** getSpecifyTypeTlList.action: type (category id), count, lastId; tlList (newest first), hasMore. */
	static Object templates(Store st, Req q) {
		String type = q.need("type");
		User viewer = viewer(st, q);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Template t : st.templates.values()) {
			if (listed(t) && t.type.equals(type)) {
				rows.add(0, st.templateJson(t, viewer));
			}
		}
		return Store.paged("tlList", rows, q.num("count", 0), q.opt("lastId"), PAGE, "id");
	}

	/** uploadTl.action: name, imgUrl (the uploaded outline); the outline becomes its uploader's template. */
	static Object uploadTl(Store st, Req q) {
		User me = UserApi.me(st, q);
		Template t = new Template();
		t.id = st.newId();
		t.label = "user_" + t.id;
		t.name = q.need("name");
		t.imgUrl = q.need("imgUrl");
		t.type = "1";
		t.priceStr = "Free";
		t.contributor = me.nickname;
		t.uploadedBy = me.uid;
		t.createTime = System.currentTimeMillis();
		st.templates.put(t.id, t);
		return obj("tl", obj("tlId", t.id, "tlLabel", t.label, "tlName", t.name));
	}

	/**
	 * getUploadToken.action: uploadToken = hex(AES/ECB/PKCS5Padding(token)) with the key the app
	 * holds (AesUtils.SECRET_KEY), the encoding the app's decrypt expects. The plain token has
	 * Qiniu's shape (access key, signature, url-safe base64 put policy) and is what /qiniu/upload
	 * accepts.
	 */
	static Object uploadToken(Store st) throws Exception {
		String policy = Base64.getUrlEncoder().encodeToString(ReplacementServer.GSON.toJson(
				obj("scope", "colorfill", "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
		// A real Qiniu upload token is the access key, then the url-safe base64 HMAC-SHA1 of the
		// encoded policy under the secret key, then the encoded policy. Here the middle part is
		// only a random 32-digit hex id, so Qiniu's own service would refuse this token. Only its
		// shape and its policy part follow Qiniu.
		String token = "replacement-server:" + UUID.randomUUID().toString().replace("-", "") + ":" + policy;
		st.uploadTokens.add(token);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(TOKEN_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(token.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02X", b));
		}
		return obj("uploadToken", hex.toString());
	}

	/**
	 * getAllProductBaseInfo.action (keys not in the first commit, chosen here): productList of
	 * {id (numeric), name, imgUrl, price, priceStr, description, picsCount, remark, detailUrl}.
	 */
	static Object productList(Store st) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Product p : st.products.values()) {
			rows.add(obj("id", p.id, "name", p.name, "imgUrl", st.base + "/files/product/" + p.id + ".png",
					"price", p.price, "priceStr", p.priceStr, "description", p.description, "picsCount", p.picsCount,
					"remark", p.remark, "detailUrl", st.base + "/momi/product/productDetailPage.action?productId=" + p.id));
		}
		return obj("productList", rows);
	}

	/** createOrder.action: an order of a product (or of a paid template by its productId), unpaid. */
	static Object createOrder(Store st, Req q) {
		User me = UserApi.me(st, q);
		String productId = q.need("productId");
		Order o = new Order();
		Product p = st.products.get(productId);
		if (p != null) {
			o.productName = p.name;
			o.price = p.price;
			o.priceStr = p.priceStr;
		} else {
			for (Template t : st.templates.values()) {
				if (productId.equals(t.productId)) {
					o.productName = t.name;
					o.price = t.price;
					o.priceStr = t.priceStr;
				}
			}
			if (o.productName == null) {
				throw ApiError.status(1, "No such product");
			}
		}
		o.orderNo = String.valueOf(System.currentTimeMillis() % 100000000L) + st.newId();
		o.uid = me.uid;
		o.productId = productId;
		o.createTime = System.currentTimeMillis();
		o.details = new LinkedHashMap<>();
		for (String key : new String[] {"price", "imgUrl", "text", "remark", "linkman", "tel", "cityCode", "address",
				"worksId", "words", "territory"}) {
			if (q.opt(key) != null) {
				o.details.put(key, q.opt(key));
			}
		}
		st.orders.put(o.orderNo, o);
		return obj("orderDetail", obj("createTime", o.createTime, "createTimeStr", Store.timeStr(o.createTime),
				"orderNo", o.orderNo, "productId", o.productId, "productName", o.productName,
				"productPrice", o.priceStr, "productPriceDecimal", o.price));
	}

	private static Order myOrder(Store st, Req q, String orderNo) {
		Order o = orderNo == null ? null : st.orders.get(orderNo);
		if (o == null || !o.uid.equals(UserApi.me(st, q).uid)) {
			throw ApiError.status(1, "No such order");
		}
		return o;
	}

	/** clientGetPingppCharge.action: payChannel, orderNo; charge = a Ping++-shaped charge object as text, unpaid. */
	static Object charge(Store st, Req q) {
		String channel = q.need("payChannel");
		Order o = myOrder(st, q, q.need("orderNo"));
		// A Ping++ charge also carries a credential object, which the client SDK passes to the
		// payment channel. This one has none. Its amount is in fen like Ping++'s, so a price of
		// 19.9 gives 1990.
		Map<String, Object> charge = obj("id", "ch_" + o.orderNo, "object", "charge", "livemode", false, "paid", o.paid,
				"channel", channel, "order_no", o.orderNo, "amount", Math.round(o.price * 100), "currency", "cny",
				"subject", o.productName, "body", o.productName, "created", o.createTime / 1000);
		return obj("charge", ReplacementServer.GSON.toJson(charge));
	}

	/**
	 * verifyPayment.action: response (the payment confirmation, which names the order number).
	 * The order becomes paid only when a test declared it paid (ReplacementServer.setPaid);
	 * otherwise inner status 1.
	 */
	static Object verify(Store st, Req q) {
		String response = q.need("response");
		User me = UserApi.me(st, q);
		for (Order o : st.orders.values()) {
			if (o.uid.equals(me.uid) && response.contains(o.orderNo)) {
				if (!st.paidByTest.contains(o.orderNo)) {
					throw ApiError.status(1, "The payment has not been completed");
				}
				o.paid = true;
				return null;
			}
		}
		throw ApiError.status(1, "No order for this payment");
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
	}

	/**
	 * The product page (productId). Its button calls the JS bridge handler "chooseImg" with the
	 * data that ChooseImgActivity reads as "webData" ({price, remark, name, picsCount}); the call
	 * stands on one line in this form:
	 * WebViewJavascriptBridge.callHandler('chooseImg', '{"price":...}', function(r) {});
	 */
	static Object productPage(Store st, Req q) {
		Product p = product(st, q.need("productId"));
		String data = ReplacementServer.GSON.toJson(obj("productId", p.id, "price", p.priceStr, "remark", p.remark,
				"name", p.name, "picsCount", p.picsCount));
		String body = "<h1>" + esc(p.name) + "</h1>\n<img src=\"" + st.base + "/files/product/" + p.id + ".png\" width=\"200\">\n"
				+ "<p>" + esc(p.description) + "</p>\n<p>Price: " + esc(p.priceStr) + "</p>\n"
				+ "<button id=\"choose\" onclick=\"choose()\">Choose works</button>\n<script>\nfunction choose() {\n"
				+ "WebViewJavascriptBridge.callHandler('chooseImg', '" + data.replace("'", "\\'") + "', function(r) {});\n"
				+ "}\n</script>";
		return Raw.html(page(p.name, body));
	}

	/** The order list page: the orders of the user in uid (the app may append the common parameters). */
	static Object orderListPage(Store st, Req q) {
		StringBuilder body = new StringBuilder("<h1>My orders</h1>\n");
		int n = 0;
		List<Order> list = new ArrayList<>(st.orders.values());
		for (int i = list.size() - 1; i >= 0; i--) {
			Order o = list.get(i);
			if (o.uid.equals(q.uid())) {
				n++;
				body.append("<div class=\"order\"><p>Order ").append(esc(o.orderNo)).append(": ").append(esc(o.productName))
						.append(", ").append(esc(o.priceStr)).append(", ").append(Store.timeStr(o.createTime)).append(", ")
						.append(o.paid ? "paid" : "unpaid").append("</p>")
						.append(o.details.containsKey("imgUrl") ? "<img src=\"" + esc(o.details.get("imgUrl")) + "\" width=\"120\">" : "")
						.append("</div>\n");
			}
		}
		if (n == 0) {
			body.append("<p>No orders yet.</p>\n");
		}
		return Raw.html(page("My orders", body.toString()));
	}

	static Object sharePage(Req q) {
		String img = q.opt("img");
		return Raw.html(page("Colorfill", "<h1>Look at my colouring</h1>\n"
				+ (img == null ? "" : "<img src=\"" + esc(img) + "\" width=\"100%\">\n")));
	}
}
