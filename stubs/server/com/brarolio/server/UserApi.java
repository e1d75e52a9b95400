// Stand-in: part of the replacement for the app's own server, which cannot be had.
package com.brarolio.server;

import com.brarolio.server.ReplacementServer.ApiError;
import com.brarolio.server.ReplacementServer.Raw;
import com.brarolio.server.ReplacementServer.Req;
import com.brarolio.server.Store.Message;
import com.brarolio.server.Store.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.brarolio.server.Store.obj;

/**
 * Part of the replacement server (a stand-in for the app's own server): accounts, sign-in,
 * profiles, config, follows, user search, messages, super mode, and the WeChat token and user-info
 * calls (/sns/..., answered here when the WeChat client is pointed at this host).
 */
final class UserApi {

	private UserApi() {
	}

	static final int PAGE = 20;

	static void register(ReplacementServer s) {
		Store st = s.store;
		for (User u : st.users.values()) {
			String color = u.color;
			s.files.put("/files/avatar/" + u.uid + ".png", () -> Images.disc(160, color));
		}
		s.files.put("/files/avatar/wechat.png", () -> Images.disc(160, "#09BB07"));
		s.routes.put("/momi/user/register.action", q -> register(st, q));
		s.routes.put("/momi/user/login.action", q -> login(st, q));
		s.routes.put("/momi/user/getConfigInfo.action", q -> config(st));
		s.routes.put("/momi/user/getUserInfo.action", q -> obj("userInfo", st.userInfoJson(user(st, q.need("userId")), q.uid())));
		s.routes.put("/momi/user/modifyUserInfo.action", q -> modify(st, q));
		s.routes.put("/momi/user/validateUserSpecifyInfo.action", q -> validate(st, q));
		s.routes.put("/momi/user/searchUserByNickname.action", q -> search(st, q));
		s.routes.put("/momi/user/followUser.action", q -> follow(st, q, true));
		s.routes.put("/momi/user/unfollowUser.action", q -> follow(st, q, false));
		s.routes.put("/momi/user/getFollowingUsers.action", q -> followList(st, q, true));
		s.routes.put("/momi/user/getFollowers.action", q -> followList(st, q, false));
		s.routes.put("/momi/msg/getMsgList.action", q -> messages(st, q));
		s.routes.put("/momi/msg/getUnreadMsgCount.action", q -> unread(st, q));
		s.routes.put("/momi/msg/setMsgsRead.action", q -> markRead(st, q));
		s.routes.put("/cms/operation/superModelLogin.action", q -> superLogin(st, q));
		s.routes.put("/sns/oauth2/access_token", q -> wechatToken(q, q.opt("code")));
		s.routes.put("/sns/oauth2/refresh_token", q -> wechatToken(q, q.opt("refresh_token")));
		s.routes.put("/sns/userinfo", q -> wechatUserInfo(st, q));
	}

	static User user(Store st, String uid) {
		User u = uid == null ? null : st.users.get(uid);
		if (u == null) {
			throw ApiError.status(1, "No such user");
		}
		return u;
	}

	/** The signed-in user (common parameter uid); an unknown or missing one is an outer failure. */
	static User me(Store st, Req q) {
		User u = q.uid() == null ? null : st.users.get(q.uid());
		if (u == null) {
			throw ApiError.outer(2, "Please sign in first");
		}
		return u;
	}

	static User find(Store st, int type, String socialUid) {
		for (User u : st.users.values()) {
			if (u.socialType == type && u.socialUid.equals(socialUid)) {
				return u;
			}
		}
		return null;
	}

	static User byNickname(Store st, String nickname) {
		for (User u : st.users.values()) {
			if (u.nickname.equalsIgnoreCase(nickname)) {
				return u;
			}
		}
		return null;
	}

	static User newUser(Store st, int type, String socialUid, String password, String nickname) {
		User u = new User();
		u.uid = st.newId();
		u.socialType = type;
		u.socialUid = socialUid;
		u.password = password;
		u.nickname = nickname;
		st.users.put(u.uid, u);
		return u;
	}

	/**
	 * register.action: inner status 1 when the account exists, 3 (SignupRequest.FAILED_NAME) when
	 * the nickname is taken. The app's e-mail sign-up sends its password as hex(AES(password)) under
	 * the key of AesUtils.SECRET_KEY (ShopApi.TOKEN_KEY); what does not decrypt is kept as it comes.
	 */
	static Object register(Store st, Req q) {
		int type = q.num("socialType", 0);
		String socialUid = q.need("socialUid");
		String nickname = q.need("nickname");
		if (find(st, type, socialUid) != null) {
			throw ApiError.status(1, "This account is already registered");
		}
		if (byNickname(st, nickname) != null) {
			throw ApiError.status(3, "This nickname is already used");
		}
		User u = newUser(st, type, socialUid, plainPassword(q.opt("password")), nickname);
		u.socialInfo = q.opt("socialInfo");
		applyProfile(u, q);
		return obj("uid", u.uid);
	}

	private static void applyProfile(User u, Req q) {
		if (q.opt("sex") != null) {
			u.sex = q.num("sex", 2);
		}
		u.avatarUrl = q.opt("avatarUrl") != null ? q.opt("avatarUrl") : u.avatarUrl;
		if (q.opt("territory") != null) {
			u.territory = u.territoryName = q.opt("territory");
		}
		u.city = q.opt("city") != null ? q.opt("city") : u.city;
		u.signature = q.opt("signature") != null ? q.opt("signature") : u.signature;
		u.birthday = q.opt("birthday") != null ? q.opt("birthday") : u.birthday;
	}

	/**
	 * login.action: inner status 1 when no account has this type and uid (the app then signs up),
	 * 2 on a wrong password. The app signs in with sha1(password + AppInfo.getSaltPass()); that
	 * salt is hidden, so the app joins none, which Java writes as "null". A plain password is taken
	 * too (the seed accounts' form).
	 */
	static Object login(Store st, Req q) {
		User u = find(st, q.num("socialType", 0), q.need("socialUid"));
		if (u == null) {
			throw ApiError.status(1, "This account is not registered");
		}
		String password = q.opt("password");
		if (password != null && (u.password == null || !password.equals(u.password)
				&& !password.equals(sha1(u.password + "null")))) {
			throw ApiError.status(2, "Wrong password");
		}
		boolean storeHasNew = false;
		for (Store.Template t : st.templates.values()) {
			storeHasNew |= t.isNew != 0 && !t.hidden && !u.bought.contains(t.id);
		}
		return obj("uid", u.uid, "storeHasNew", storeHasNew, "nickname", u.nickname);
	}

	static String plainPassword(String sent) {
		try {
			byte[] data = new byte[sent.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(sent.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ShopApi.TOKEN_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return sent;
		}
	}

	/** As the app's MiscUtils.sha1: the ISO-8859-1 bytes, lowercase hex. */
	private static String sha1(String text) {
		try {
			return ReplacementServer.sha1(text.getBytes(StandardCharsets.ISO_8859_1));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Object config(Store st) {
		Map<String, Object> c = st.seed.config;
		@SuppressWarnings("unchecked")
		Map<String, Object> banner = (Map<String, Object>) c.get("banner");
		String url = st.base + banner.get("page");
		// the banner is kept raw by the app; its link target is given both as a message segment
		// (pageType 2 = web, pageParams.ur) and as plain type/url
		return obj("servicePhone", c.get("servicePhone"), "qqGroup", c.get("qqGroup"),
				"banner", obj("text", banner.get("text"), "pageType", 2, "pageParams", obj("ur", url), "type", 2, "url", url));
	}

	static Object modify(Store st, Req q) {
		User u = me(st, q);
		String nickname = q.need("nickname");
		User other = byNickname(st, nickname);
		if (other != null && other != u) {
			throw ApiError.status(3, "This nickname is already used");
		}
		u.nickname = nickname;
		applyProfile(u, q);
		return null;
	}

	/** validateUserSpecifyInfo.action: the value (of any type 1-5) is free unless an account uses it as its id or nickname. */
	static Object validate(Store st, Req q) {
		String value = q.need("value");
		for (User u : st.users.values()) {
			if (value.equalsIgnoreCase(u.socialUid) || value.equalsIgnoreCase(u.nickname)) {
				throw ApiError.status(1, "This is already registered");
			}
		}
		return null;
	}

	/** searchUserByNickname.action: "nickname" (or "keyword"), count, lastId; users (FOLLOW USER rows), hasMore. */
	static Object search(Store st, Req q) {
		String key = q.opt("nickname") != null ? q.opt("nickname") : q.opt("keyword");
		if (key == null) {
			throw ApiError.outer(1, "missing parameter: nickname");
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (User u : st.users.values()) {
			if (u.nickname.toLowerCase().contains(key.toLowerCase())) {
				rows.add(st.followUserJson(u, q.uid()));
			}
		}
		return Store.paged("users", rows, q.num("count", 0), q.opt("lastId"), PAGE, "uid");
	}

	static Object follow(Store st, Req q, boolean follow) {
		User me = me(st, q);
		User other = user(st, q.need("followingUid"));
		if (other == me) {
			throw ApiError.status(1, "You cannot follow yourself");
		}
		if (follow) {
			if (me.following.add(other.uid)) {
				other.followers.add(me.uid);
				st.notify(other.uid, me, 3, me.avatarUrl, " started following you", null, null);
			}
		} else {
			me.following.remove(other.uid);
			other.followers.remove(me.uid);
		}
		return null;
	}

	static Object followList(Store st, Req q, boolean following) {
		User u = user(st, q.need("userId"));
		List<String> ids = new ArrayList<>(following ? u.following : u.followers);
		Collections.reverse(ids); // latest first
		List<Map<String, Object>> rows = new ArrayList<>();
		for (String id : ids) {
			rows.add(st.followUserJson(st.users.get(id), q.uid()));
		}
		return Store.paged(following ? "followingUsers" : "followers", rows, q.num("count", 0), q.opt("lastId"), PAGE, "uid");
	}

	private static List<Message> mine(Store st, User me) {
		List<Message> list = new ArrayList<>();
		for (Message m : st.messages) {
			if (m.toUid.equals(me.uid)) {
				list.add(0, m);
			}
		}
		return list;
	}

	static Object messages(Store st, Req q) {
		User me = me(st, q);
		int category = q.num("category", 1);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Message m : mine(st, me)) {
			if (Store.category(m.type) == category) {
				rows.add(st.messageJson(m));
			}
		}
		return Store.paged("msgList", rows, q.num("count", 0), q.opt("lastId"), PAGE, "id");
	}

	/** getUnreadMsgCount.action: type 1 gives the total, type 2 the counts per category "1", "2", "3". */
	static Object unread(Store st, Req q) {
		User me = me(st, q);
		int[] counts = new int[4];
		for (Message m : mine(st, me)) {
			if (!m.read) {
				counts[Store.category(m.type)]++;
			}
		}
		if ("1".equals(q.need("type"))) {
			return obj("totalUnreadMsgCount", counts[1] + counts[2] + counts[3]);
		}
		return obj("1", counts[1], "2", counts[2], "3", counts[3]);
	}

	/** setMsgsRead.action: type 1 marks the comma-joined ids in param, type 2 the category in param. */
	static Object markRead(Store st, Req q) {
		User me = me(st, q);
		String param = q.need("param");
		boolean byIds = "1".equals(q.need("type"));
		Set<String> ids = new HashSet<>(Arrays.asList(param.split(",")));
		for (Message m : mine(st, me)) {
			if (byIds ? ids.contains(m.id) : String.valueOf(Store.category(m.type)).equals(param.trim())) {
				m.read = true;
			}
		}
		return null;
	}

	/** superModelLogin.action: the password is the stand-in's own, seed.json config.superModePassword. */
	static Object superLogin(Store st, Req q) {
		if (!q.need("password").equals(st.seed.config.get("superModePassword"))) {
			throw ApiError.status(1, "Wrong password");
		}
		st.superDevices.add(String.valueOf(q.opt("guid")));
		if (q.uid() != null) {
			st.superDevices.add(q.uid());
		}
		return null;
	}

	/** WeChat's code (or refresh token) to access token; the openid is derived from the code. */
	static Object wechatToken(Req q, String code) {
		if (code == null) {
			return Raw.json(200, obj("errcode", 40029, "errmsg", "invalid code"));
		}
		// Unlike WeChat, this stub ignores appid, secret and grant_type. It accepts any code any
		// number of times, although WeChat takes a code only once. It also derives the openid from
		// the code, where WeChat gives one openid per user and app. For example, code "abc" gives
		// openid "openid-abc" and refresh token "refresh-openid-abc", and refreshing that token
		// gives "openid-abc" again.
		String openid = code.startsWith("refresh-") ? code.substring(8) : "openid-" + code;
		return Raw.json(200, obj("access_token", "access-" + openid, "expires_in", 7200, "refresh_token",
				"refresh-" + openid, "openid", openid, "scope", "snsapi_userinfo"));
	}

	private static String tail(String s) {
		s = s.replaceAll("[^A-Za-z0-9]", "");
		return s.substring(Math.max(0, s.length() - 4));
	}

	static Object wechatUserInfo(Store st, Req q) {
		String openid = q.opt("openid");
		// The only access token accepted is "access-" plus the openid, as wechatToken issues it.
		// The 7200 seconds of expires_in are never enforced here, unlike WeChat.
		if (openid == null || !("access-" + openid).equals(q.opt("access_token"))) {
			return Raw.json(200, obj("errcode", 40001, "errmsg", "invalid access_token"));
		}
		// WeChat returns the account's own profile. Here every openid gets the same sex, place and
		// avatar, and a nickname made from the last four letters or digits of the openid, so
		// "openid-abc" gives "WeChat dabc".
		return Raw.json(200, obj("openid", openid, "nickname", "WeChat " + tail(openid),
				"sex", 1, "province", "Guangdong", "city", "Shenzhen", "country", "CN",
				"headimgurl", st.base + "/files/avatar/wechat.png", "unionid", "union-" + openid));
	}
}
