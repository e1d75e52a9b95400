// Stand-in: part of the replacement for the app's own server, which cannot be had.
package com.brarolio.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the replacement server (a stand-in for the app's own server): its in-memory state, loaded
 * from seed.json and changed by the requests, and the JSON shapes that the app's parsers read.
 */
final class Store {

	static class Category {
		String id, name;
	}

	static class Template {
		String id, label, name, description, type, priceStr, contributor, productId, shape;
		double price;
		int isNew;
		long createTime;
		boolean builtin, hidden;
		/** set for outlines that users uploaded; their files are the uploaded ones */
		String uploadedBy, imgUrl;
	}

	static class Product {
		String id, name, priceStr, description, remark, color;
		double price;
		int picsCount;
	}

	static class Area {
		String provinceCode, provinceName;
		List<Map<String, String>> cities;
	}

	static class User {
		String uid, socialUid, password, nickname, territory, territoryName, city, signature, birthday, socialInfo,
				avatarUrl, color;
		int socialType;
		/** null until the user gives one; the profile then leaves "sex" out */
		Integer sex;
		final Set<String> following = new LinkedHashSet<>();
		final Set<String> followers = new LinkedHashSet<>();
		final Set<String> bought = new HashSet<>();
	}

	static class Work {
		String id, uid, tlId, title, imgUrl, color;
		long createTime;
		boolean hot, blacklisted, deleted;
		List<String> likedBy = new ArrayList<>();
		/** uid to the order of collecting */
		final Map<String, Long> collectedBy = new HashMap<>();
	}

	static class Comment {
		String id, worksId, uid, content, replyCommentId;
		long createTime;
		boolean deleted;
	}

	static class Message {
		String id, toUid, imgUrl;
		int type;
		long createTime;
		boolean read;
		Map<String, Object> page;
		List<Map<String, Object>> title, content;
	}

	static class Order {
		String orderNo, uid, productId, productName, priceStr;
		double price;
		long createTime;
		Map<String, String> details;
		boolean paid;
	}

	static class Seed {
		Map<String, Object> config;
		List<Category> categories;
		List<Template> templates;
		List<Product> products;
		Map<String, List<Area>> areas;
		List<User> users;
		List<List<String>> follows;
		List<Work> works;
		List<Comment> comments;
	}

	final String base;
	final Seed seed;
	final Map<String, Template> templates = new LinkedHashMap<>();
	final Map<String, Product> products = new LinkedHashMap<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Work> works = new LinkedHashMap<>();
	final Map<String, Comment> comments = new LinkedHashMap<>();
	final List<Message> messages = new ArrayList<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final List<Map<String, String>> reports = new ArrayList<>();
	/** the payment stand-in: order numbers that a test declared paid (ReplacementServer.setPaid) */
	final Set<String> paidByTest = new HashSet<>();
	/** devices (guid) that passed the super mode login */
	final Set<String> superDevices = new HashSet<>();
	final Set<String> uploadTokens = new HashSet<>();
	private long nextId = 10000;

	Store(String base) {
		this.base = base;
		try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
			seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
		} catch (Exception e) {
			throw new IllegalStateException("cannot read seed.json", e);
		}
		long now = System.currentTimeMillis();
		long age = 0;
		for (Template t : seed.templates) {
			t.createTime = now - 86400000L * 30 + (age += 60000);
			if (t.priceStr == null) {
				t.priceStr = "Free";
			}
			templates.put(t.id, t);
		}
		for (Product p : seed.products) {
			products.put(p.id, p);
		}
		for (User u : seed.users) {
			u.avatarUrl = base + "/files/avatar/" + u.uid + ".png";
			users.put(u.uid, u);
		}
		for (List<String> f : seed.follows) {
			users.get(f.get(0)).following.add(f.get(1));
			users.get(f.get(1)).followers.add(f.get(0));
		}
		for (Work w : seed.works) {
			w.createTime = now - 3600000L * (seed.works.size() - works.size());
			w.imgUrl = base + "/files/works/" + w.id + ".png";
			if (w.likedBy == null) {
				w.likedBy = new ArrayList<>();
			}
			works.put(w.id, w);
		}
		for (Comment c : seed.comments) {
			c.id = newId();
			c.createTime = now - 60000;
			comments.put(c.id, c);
		}
	}

	String newId() {
		return String.valueOf(++nextId);
	}

	static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			if (keyValues[i + 1] != null) { // the parsers want optional keys left out, never null
				m.put((String) keyValues[i], keyValues[i + 1]);
			}
		}
		return m;
	}

	static String timeStr(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/** The page of items after lastId (when it is in the list) or after the first count ones. */
	static <T> List<T> page(List<T> all, List<String> ids, int count, String lastId, int size) {
		int from = lastId != null && ids.contains(lastId) ? ids.indexOf(lastId) + 1 : Math.max(0, count);
		return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
	}

	static Map<String, Object> paged(String key, List<Map<String, Object>> all, int count, String lastId,
			int size, String idKey) {
		List<String> ids = new ArrayList<>();
		for (Map<String, Object> m : all) {
			ids.add(String.valueOf(m.get(idKey)));
		}
		List<Map<String, Object>> page = page(all, ids, count, lastId, size);
		boolean more = !page.isEmpty() && ids.indexOf(String.valueOf(page.get(page.size() - 1).get(idKey))) < all.size() - 1;
		return obj(key, new ArrayList<>(page), "hasMore", more);
	}

	Template template(String tlId) {
		return tlId == null ? null : templates.get(tlId);
	}

	String templateImg(Template t) {
		return t.imgUrl != null ? t.imgUrl : base + "/files/tl/" + t.label + ".png";
	}

	String templateSmallImg(Template t) {
		return t.imgUrl != null ? t.imgUrl : base + "/files/tl/" + t.label + "_s.png";
	}

	/** TEMPLATE (TemplateListResponse, TlDetailResponse) */
	Map<String, Object> templateJson(Template t, User viewer) {
		boolean bought = t.builtin || viewer != null && (viewer.bought.contains(t.id) || viewer.uid.equals(t.uploadedBy));
		return obj("id", t.id, "label", t.label, "name", t.name, "description", t.description, "type", t.type,
				"smallImgUrl", templateSmallImg(t), "imgUrl", templateImg(t), "price", t.price, "priceStr", t.priceStr,
				"isNew", t.isNew, "hasBought", bought, "createTime", t.createTime, "contributor", t.contributor,
				"productId", t.productId);
	}

	int commentCount(Work w) {
		int n = 0;
		for (Comment c : comments.values()) {
			if (!c.deleted && c.worksId.equals(w.id)) {
				n++;
			}
		}
		return n;
	}

	/** WORK: the superset of the keys that every works parser reads */
	Map<String, Object> workJson(Work w, String viewerUid) {
		User author = users.get(w.uid);
		Template t = template(w.tlId);
		return obj("id", w.id, "uid", w.uid, "authorNickname", author.nickname, "nickname", author.nickname,
				"tlId", w.tlId, "tlName", t == null ? "" : t.name, "tlLabel", t == null ? "" : t.label,
				"tlContributor", t == null ? null : t.contributor, "smallImgUrl", w.imgUrl, "imgUrl", w.imgUrl,
				"oriImgUrl", w.imgUrl, "createTime", w.createTime, "createTimeStr", timeStr(w.createTime),
				"likeCount", w.likedBy.size(), "commentCount", commentCount(w),
				"hasLiked", viewerUid != null && w.likedBy.contains(viewerUid),
				"hasCollected", viewerUid != null && w.collectedBy.containsKey(viewerUid), "title", w.title,
				"tlIsUserUpload", t != null && t.uploadedBy != null);
	}

	/** COMMENT */
	Map<String, Object> commentJson(Comment c) {
		User u = users.get(c.uid);
		Comment replied = c.replyCommentId == null ? null : comments.get(c.replyCommentId);
		User ru = replied == null ? null : users.get(replied.uid);
		return obj("commentId", c.id, "uid", c.uid, "content", c.content, "worksId", c.worksId,
				"createTime", c.createTime, "createTimeStr", timeStr(c.createTime), "nickname", u.nickname,
				"avatarUrl", u.avatarUrl, "replyCommentId", replied == null ? null : replied.id,
				"replyUid", ru == null ? null : ru.uid, "replyUserNickname", ru == null ? null : ru.nickname);
	}

	/** FOLLOW USER (also the rows of the user search) */
	Map<String, Object> followUserJson(User u, String viewerUid) {
		User viewer = viewerUid == null ? null : users.get(viewerUid);
		return obj("uid", u.uid, "nickname", u.nickname, "isFollowing", viewer != null && viewer.following.contains(u.uid),
				"avatarUrl", u.avatarUrl);
	}

	/** USER INFO */
	Map<String, Object> userInfoJson(User u, String viewerUid) {
		User viewer = viewerUid == null ? null : users.get(viewerUid);
		return obj("uid", u.uid, "nickname", u.nickname, "followingUsersCount", u.following.size(),
				"followersCount", u.followers.size(), "isFollowing", viewer != null && viewer.following.contains(u.uid),
				"sex", u.sex == null ? null : String.valueOf(u.sex), "avatarSmallImgUrl", u.avatarUrl, "avatarImgUrl", u.avatarUrl,
				"avatarOriImgUrl", u.avatarUrl, "territoryName", u.territoryName, "territory", u.territory,
				"city", u.city, "signature", u.signature, "birthday", u.birthday);
	}

	/** MESSAGE */
	Map<String, Object> messageJson(Message m) {
		Map<String, Object> json = obj("id", m.id, "type", m.type, "createTime", m.createTime, "isRead", m.read ? 1 : 0,
				"imgUrl", m.imgUrl, "title", m.title, "content", m.content);
		if (m.page != null) {
			json.putAll(m.page);
		}
		return json;
	}

	/** A SEGMENT of a message text, with its link target (pageType 3 profile, 4 work, 1 none). */
	static Map<String, Object> segment(String text, int pageType, String paramKey, String paramValue) {
		return obj("text", text, "pageType", pageType, "pageParams", paramKey == null ? null : obj(paramKey, paramValue));
	}

	/**
	 * Leaves a message for a user, unless the actor is that user. Types: 1 like, 3 new follower,
	 * 4 comment, 5 reply (PushMessage.fromCode); categories 1 like, 2 system, 3 comment.
	 */
	void notify(String toUid, User actor, int type, String imgUrl, String text, Work work, String quote) {
		if (toUid == null || toUid.equals(actor.uid)) {
			return;
		}
		Message m = new Message();
		m.id = newId();
		m.toUid = toUid;
		m.type = type;
		m.createTime = System.currentTimeMillis();
		m.imgUrl = imgUrl;
		m.title = new ArrayList<>();
		m.title.add(segment(actor.nickname, 3, "u", actor.uid));
		m.title.add(segment(text, 1, null, null));
		if (work != null) {
			m.page = obj("pageType", 4, "pageParams", obj("w", work.id, "r", String.valueOf(commentCount(work))));
			if (quote != null) {
				m.content = new ArrayList<>();
				m.content.add(segment(quote, 4, "w", work.id));
			}
		} else {
			m.page = obj("pageType", 3, "pageParams", obj("u", actor.uid));
		}
		messages.add(m);
	}

	static int category(int type) {
		return type == 1 ? 1 : type == 2 || type == 3 ? 2 : 3;
	}
}
